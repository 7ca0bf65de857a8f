/*
 * Binds the activity_user_passport_edit_info layout. It gives typed fields for an avatar image and
 * its container, a next button with its text, and containers and text views named for name, age,
 * job, address, label, personal intro and social intent, plus the included title bar. inflate
 * inflates the layout and passes the root to bind. bind checks each required child in a fixed
 * order and throws a NullPointerException naming the first missing one. Once built, the binding
 * only holds the references it was given.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ActivityUserPassportEditInfoBinding {
    public final RelativeLayout rootView;

    public final RoundLayout btnNext;

    public final ImageView ivAvatar;

    /**
     * Same object as rootView, filled by casting the root in bind rather than by an id lookup.
     */
    public final RelativeLayout lay;

    public final RoundLinearLayout layAddress;

    public final RoundLinearLayout layAge;

    /**
     * Unlike the other lay fields, this one is a plain RelativeLayout. Its lookup therefore infers
     * that type, and a RoundLinearLayout here would not match.
     */
    public final RelativeLayout layAvatar;

    public final RoundLinearLayout layJob;

    public final RoundLinearLayout layLabel;

    public final RoundLinearLayout layName;

    public final RoundLinearLayout layPersonalIntro;

    public final RoundLinearLayout laySocialIntent;

    /**
     * Nested binding for the included title layout, built from the view under R.id.lay_title. Its
     * inner views are reached through this object, not through fields here.
     */
    public final LayCommonTitleBinding layTitle;

    public final RelativeLayout title;

    public final TextView tvAddress;

    public final TextView tvAddressVisible;

    public final TextView tvAge;

    public final TextView tvAgeVisible;

    public final TextView tvJob;

    public final TextView tvJobVisible;

    public final TextView tvLabel;

    public final TextView tvName;

    public final TextView tvNext;

    public final TextView tvPersonalIntro;

    public final TextView tvSocialIntent;

    /**
     * Stores every reference unchecked. Only bind guarantees that none is null and that lay is the
     * same object as rootView.
     */
    public ActivityUserPassportEditInfoBinding(RelativeLayout rootView, RoundLayout btnNext,
            ImageView ivAvatar, RelativeLayout lay, RoundLinearLayout layAddress,
            RoundLinearLayout layAge, RelativeLayout layAvatar, RoundLinearLayout layJob,
            RoundLinearLayout layLabel, RoundLinearLayout layName,
            RoundLinearLayout layPersonalIntro, RoundLinearLayout laySocialIntent,
            LayCommonTitleBinding layTitle, RelativeLayout title, TextView tvAddress,
            TextView tvAddressVisible, TextView tvAge, TextView tvAgeVisible, TextView tvJob,
            TextView tvJobVisible, TextView tvLabel, TextView tvName, TextView tvNext,
            TextView tvPersonalIntro, TextView tvSocialIntent) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivAvatar = ivAvatar;
        this.lay = lay;
        this.layAddress = layAddress;
        this.layAge = layAge;
        this.layAvatar = layAvatar;
        this.layJob = layJob;
        this.layLabel = layLabel;
        this.layName = layName;
        this.layPersonalIntro = layPersonalIntro;
        this.laySocialIntent = laySocialIntent;
        this.layTitle = layTitle;
        this.title = title;
        this.tvAddress = tvAddress;
        this.tvAddressVisible = tvAddressVisible;
        this.tvAge = tvAge;
        this.tvAgeVisible = tvAgeVisible;
        this.tvJob = tvJob;
        this.tvJobVisible = tvJobVisible;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
        this.tvNext = tvNext;
        this.tvPersonalIntro = tvPersonalIntro;
        this.tvSocialIntent = tvSocialIntent;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving placement of the root to the caller.
     */
    public static ActivityUserPassportEditInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserPassportEditInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is always declined here, so the inflater returns the layout root itself. A
        // non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_user_passport_edit_info, parent, false);
        // Manual attach after inflation, so bind still receives the layout root. This path needs a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs twenty-three id lookups plus the root cast, in declaration order. It returns a binding
     * only when all of them succeed, and no partial binding is ever produced.
     */
    public static ActivityUserPassportEditInfoBinding bind(View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported.
        int id;
        // Every lookup sets id first, so any break leaves id naming the view that was absent. The
        // return at the end is the only other way out of the block.
        missingId: {
            id = R.id.btn_next;
            RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so id is left unchanged. A root that is not
            // a RelativeLayout fails here with ClassCastException instead of the usual
            // missing-view error.
            RelativeLayout lay = (RelativeLayout) rootView;

            id = R.id.lay_address;
            RoundLinearLayout layAddress = ViewBindings.findChildViewById(rootView, id);
            if (layAddress == null) {
                break missingId;
            }

            id = R.id.lay_age;
            RoundLinearLayout layAge = ViewBindings.findChildViewById(rootView, id);
            if (layAge == null) {
                break missingId;
            }

            id = R.id.lay_avatar;
            RelativeLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layAvatar == null) {
                break missingId;
            }

            id = R.id.lay_job;
            RoundLinearLayout layJob = ViewBindings.findChildViewById(rootView, id);
            if (layJob == null) {
                break missingId;
            }

            id = R.id.lay_label;
            RoundLinearLayout layLabel = ViewBindings.findChildViewById(rootView, id);
            if (layLabel == null) {
                break missingId;
            }

            id = R.id.lay_name;
            RoundLinearLayout layName = ViewBindings.findChildViewById(rootView, id);
            if (layName == null) {
                break missingId;
            }

            id = R.id.lay_personal_intro;
            RoundLinearLayout layPersonalIntro = ViewBindings.findChildViewById(rootView, id);
            if (layPersonalIntro == null) {
                break missingId;
            }

            id = R.id.lay_social_intent;
            RoundLinearLayout laySocialIntent = ViewBindings.findChildViewById(rootView, id);
            if (laySocialIntent == null) {
                break missingId;
            }

            id = R.id.lay_title;
            View layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }
            // Binds the included title layout's own views right after its root is found, before
            // the remaining lookups.
            LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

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

            id = R.id.tv_address_visible;
            TextView tvAddressVisible = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressVisible == null) {
                break missingId;
            }

            id = R.id.tv_age;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tv_age_visible;
            TextView tvAgeVisible = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeVisible == null) {
                break missingId;
            }

            id = R.id.tv_job;
            TextView tvJob = ViewBindings.findChildViewById(rootView, id);
            if (tvJob == null) {
                break missingId;
            }

            id = R.id.tv_job_visible;
            TextView tvJobVisible = ViewBindings.findChildViewById(rootView, id);
            if (tvJobVisible == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_personal_intro;
            TextView tvPersonalIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalIntro == null) {
                break missingId;
            }

            id = R.id.tv_social_intent;
            TextView tvSocialIntent = ViewBindings.findChildViewById(rootView, id);
            if (tvSocialIntent == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups found their views. The same root is
            // passed twice, once as rootView and once as lay.
            return new ActivityUserPassportEditInfoBinding((RelativeLayout) rootView, btnNext,
                    ivAvatar, lay, layAddress, layAge, layAvatar, layJob, layLabel, layName,
                    layPersonalIntro, laySocialIntent, binding_layTitle, title, tvAddress,
                    tvAddressVisible, tvAge, tvAgeVisible, tvJob, tvJobVisible, tvLabel, tvName,
                    tvNext, tvPersonalIntro, tvSocialIntent);
        }
        // Only reached by a break, with id set to the failing lookup. For example, if only
        // tv_social_intent were absent, the twenty-two earlier lookups pass first. The message
        // then reads "Missing required view with ID: " followed by a name like
        // "<package>:id/tv_social_intent".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
