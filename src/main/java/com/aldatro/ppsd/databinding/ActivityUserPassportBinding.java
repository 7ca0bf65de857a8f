/*
 * Holds typed references to the views in the activity_user_passport layout, so callers reach them
 * without repeated id lookups. A caller gets an instance from inflate, which inflates the layout
 * and passes its root to bind, or calls bind on a root it already has. bind looks up each required
 * child by id in a fixed order and builds the binding only when every one is present. The first
 * absent view ends the search and is reported by resource name in a NullPointerException. After
 * construction the object only holds references and keeps no other state.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.google.android.flexbox.FlexboxLayout;

public final class ActivityUserPassportBinding {
    /**
     * Root of the inflated layout. bind casts the view it is given to RelativeLayout, so the
     * layout's top element must be one.
     */
    public final RelativeLayout rootView;

    public final ImageView bgBottom;

    public final RoundLinearLayout btnEditPassport;

    public final TextView checkCount;

    public final FrameLayout dash1;

    public final FrameLayout dash2;

    public final FrameLayout dash3;

    public final FrameLayout dash4;

    public final TextView eventCount;

    public final ImageView icAvatar;

    public final ImageView ivGender;

    public final RoundLayout layAvatar;

    public final FlexboxLayout layLabels;

    /**
     * This field is a nested binding for an included layout, not a View. It is built from the view
     * found under R.id.lay_title, and that layout's own views are reached through it.
     */
    public final LayCommonTitleBinding layTitle;

    public final TextView mateCount;

    public final TextView noteCount;

    public final ImageView tipAddress;

    public final ImageView tipAge;

    public final ImageView tipJob;

    public final ImageView tipLabel;

    public final ImageView tipName;

    public final ImageView tipProfile;

    public final ImageView tipVisa;

    public final ImageView tipWish;

    public final RelativeLayout title;

    public final TextView tvAddress;

    public final TextView tvAge;

    public final TextView tvJob;

    public final TextView tvName;

    public final TextView tvProfile;

    public final TextView tvWish;

    /**
     * Stores the given references as they are, with no checks. bind is the path that ensures none
     * is null, so code calling this constructor directly must keep that rule itself.
     */
    public ActivityUserPassportBinding(RelativeLayout rootView, ImageView bgBottom,
            RoundLinearLayout btnEditPassport, TextView checkCount, FrameLayout dash1,
            FrameLayout dash2, FrameLayout dash3, FrameLayout dash4, TextView eventCount,
            ImageView icAvatar, ImageView ivGender, RoundLayout layAvatar, FlexboxLayout layLabels,
            LayCommonTitleBinding layTitle, TextView mateCount, TextView noteCount,
            ImageView tipAddress, ImageView tipAge, ImageView tipJob, ImageView tipLabel,
            ImageView tipName, ImageView tipProfile, ImageView tipVisa, ImageView tipWish,
            RelativeLayout title, TextView tvAddress, TextView tvAge, TextView tvJob,
            TextView tvName, TextView tvProfile, TextView tvWish) {
        this.rootView = rootView;
        this.bgBottom = bgBottom;
        this.btnEditPassport = btnEditPassport;
        this.checkCount = checkCount;
        this.dash1 = dash1;
        this.dash2 = dash2;
        this.dash3 = dash3;
        this.dash4 = dash4;
        this.eventCount = eventCount;
        this.icAvatar = icAvatar;
        this.ivGender = ivGender;
        this.layAvatar = layAvatar;
        this.layLabels = layLabels;
        this.layTitle = layTitle;
        this.mateCount = mateCount;
        this.noteCount = noteCount;
        this.tipAddress = tipAddress;
        this.tipAge = tipAge;
        this.tipJob = tipJob;
        this.tipLabel = tipLabel;
        this.tipName = tipName;
        this.tipProfile = tipProfile;
        this.tipVisa = tipVisa;
        this.tipWish = tipWish;
        this.title = title;
        this.tvAddress = tvAddress;
        this.tvAge = tvAge;
        this.tvJob = tvJob;
        this.tvName = tvName;
        this.tvProfile = tvProfile;
        this.tvWish = tvWish;
    }

    /**
     * Returns the same RelativeLayout that was passed in as the root, suited to handing to
     * setContentView or adding to a parent.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root therefore gets no layout params from
     * a parent, which fits when the caller places the view itself.
     */
    public static ActivityUserPassportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserPassportBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. When a parent is given, the inflater still uses it to build the root's
        // layout params.
        View root = inflater.inflate(R.layout.activity_user_passport, parent, false);
        // Attaching is done by hand after inflation. This gives the same view tree, but root still
        // points at the layout root that bind needs. When attachToParent is true, parent must not
        // be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view tree whose root is the layout's RelativeLayout. Thirty lookups run in
     * declaration order, and the nested title binding is created as soon as its view is found. Any
     * missing view aborts the whole bind, so no half-filled binding is ever returned.
     */
    public static ActivityUserPassportBinding bind(View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported.
        int id;
        // Each lookup assigns id before it searches, so a break out of this block leaves id naming
        // exactly the view that was absent. The block can only be left by a break or by the return
        // at its end.
        missingId: {
            id = R.id.bg_bottom;
            // findChildViewById searches below rootView and returns null when nothing has the id.
            // The type comes from the assignment, so a view of the wrong class would fail with
            // ClassCastException rather than yield null.
            ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
            if (bgBottom == null) {
                break missingId;
            }

            id = R.id.btn_edit_passport;
            RoundLinearLayout btnEditPassport = ViewBindings.findChildViewById(rootView, id);
            if (btnEditPassport == null) {
                break missingId;
            }

            id = R.id.check_count;
            TextView checkCount = ViewBindings.findChildViewById(rootView, id);
            if (checkCount == null) {
                break missingId;
            }

            id = R.id.dash1;
            FrameLayout dash1 = ViewBindings.findChildViewById(rootView, id);
            if (dash1 == null) {
                break missingId;
            }

            id = R.id.dash2;
            FrameLayout dash2 = ViewBindings.findChildViewById(rootView, id);
            if (dash2 == null) {
                break missingId;
            }

            id = R.id.dash3;
            FrameLayout dash3 = ViewBindings.findChildViewById(rootView, id);
            if (dash3 == null) {
                break missingId;
            }

            id = R.id.dash4;
            FrameLayout dash4 = ViewBindings.findChildViewById(rootView, id);
            if (dash4 == null) {
                break missingId;
            }

            id = R.id.event_count;
            TextView eventCount = ViewBindings.findChildViewById(rootView, id);
            if (eventCount == null) {
                break missingId;
            }

            id = R.id.ic_avatar;
            ImageView icAvatar = ViewBindings.findChildViewById(rootView, id);
            if (icAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gender;
            ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
            if (ivGender == null) {
                break missingId;
            }

            id = R.id.lay_avatar;
            RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layAvatar == null) {
                break missingId;
            }

            id = R.id.lay_labels;
            FlexboxLayout layLabels = ViewBindings.findChildViewById(rootView, id);
            if (layLabels == null) {
                break missingId;
            }

            id = R.id.lay_title;
            // Kept as a plain View because it is only the root of the included layout.
            // LayCommonTitleBinding.bind then binds the views inside it before the remaining
            // lookups continue.
            View layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }
            LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

            id = R.id.mate_count;
            TextView mateCount = ViewBindings.findChildViewById(rootView, id);
            if (mateCount == null) {
                break missingId;
            }

            id = R.id.note_count;
            TextView noteCount = ViewBindings.findChildViewById(rootView, id);
            if (noteCount == null) {
                break missingId;
            }

            id = R.id.tip_address;
            ImageView tipAddress = ViewBindings.findChildViewById(rootView, id);
            if (tipAddress == null) {
                break missingId;
            }

            id = R.id.tip_age;
            ImageView tipAge = ViewBindings.findChildViewById(rootView, id);
            if (tipAge == null) {
                break missingId;
            }

            id = R.id.tip_job;
            ImageView tipJob = ViewBindings.findChildViewById(rootView, id);
            if (tipJob == null) {
                break missingId;
            }

            id = R.id.tip_label;
            ImageView tipLabel = ViewBindings.findChildViewById(rootView, id);
            if (tipLabel == null) {
                break missingId;
            }

            id = R.id.tip_name;
            ImageView tipName = ViewBindings.findChildViewById(rootView, id);
            if (tipName == null) {
                break missingId;
            }

            id = R.id.tip_profile;
            ImageView tipProfile = ViewBindings.findChildViewById(rootView, id);
            if (tipProfile == null) {
                break missingId;
            }

            id = R.id.tip_visa;
            ImageView tipVisa = ViewBindings.findChildViewById(rootView, id);
            if (tipVisa == null) {
                break missingId;
            }

            id = R.id.tip_wish;
            ImageView tipWish = ViewBindings.findChildViewById(rootView, id);
            if (tipWish == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_job;
            TextView tvJob = ViewBindings.findChildViewById(rootView, id);
            if (tvJob == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_profile;
            TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvProfile == null) {
                break missingId;
            }

            id = R.id.tv_wish;
            TextView tvWish = ViewBindings.findChildViewById(rootView, id);
            if (tvWish == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded. The cast of rootView fails with
            // ClassCastException if the layout's root is not a RelativeLayout.
            return new ActivityUserPassportBinding((RelativeLayout) rootView, bgBottom,
                    btnEditPassport, checkCount, dash1, dash2, dash3, dash4, eventCount, icAvatar,
                    ivGender, layAvatar, layLabels, binding_layTitle, mateCount, noteCount,
                    tipAddress, tipAge, tipJob, tipLabel, tipName, tipProfile, tipVisa, tipWish,
                    title, tvAddress, tvAge, tvJob, tvName, tvProfile, tvWish);
        }
        // Runs only after a break, so id holds the failing lookup's id. For example, if only
        // tv_wish were absent, the twenty-nine earlier lookups pass and getResourceName yields a
        // name like "<package>:id/tv_wish". The exception message then reads "Missing required
        // view with ID: <package>:id/tv_wish".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
