/*
 * Wraps the views of the activity_edit_event_detail layout in one object of final fields, so
 * callers reach each widget through a field instead of searching the view tree again. Control runs
 * from inflate(inflater) into the three-argument inflate, which inflates the layout and hands its
 * root to bind. bind looks up all 32 child views by ID in a fixed order. It then either builds the
 * object through the constructor or throws, naming the first ID it could not find. The object
 * shares no state beyond these references, and bind can also be called on a root inflated
 * elsewhere.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Every field is final and set once by the constructor, so a binding never points at a different
 * view later; a fresh view tree needs a new inflate or bind call.
 */
public final class ActivityEditEventDetailBinding {

    /**
     * The layout's top-level view; bind casts the root it is given to LinearLayout and stores that
     * same object here.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The fields below are found under rootView by ID in bind; if the layout reuses an ID, the
     * field holds the first match found while walking rootView's children in order.
     */
    @NonNull
    public final ImageView btnAddNumber;
    @NonNull
    public final RoundLayout btnCreate;
    @NonNull
    public final ShadowLinearLayout btnDeepEdit;
    @NonNull
    public final TextView btnGoBack;
    @NonNull
    public final ImageView btnRemoveNumber;
    @NonNull
    public final RoundLayout btnSaveDraft;
    @NonNull
    public final ShadowRelativeLayout btnSelectLocation;
    /**
     * layDeadline, layEnd and layStart each pair with a RelativeLayout time field and four
     * TextViews ending in Day, Month, Time and Week; bind requires every one of these IDs, so a
     * layout change to one group must keep all its IDs present.
     */
    @NonNull
    public final ShadowRelativeLayout layDeadline;
    @NonNull
    public final RelativeLayout layDeadlineTime;
    @NonNull
    public final ShadowRelativeLayout layEnd;
    @NonNull
    public final RelativeLayout layEndTime;
    @NonNull
    public final ShadowRelativeLayout layStart;
    @NonNull
    public final RelativeLayout layStartTime;
    @NonNull
    public final RelativeLayout laySyncClub;
    /**
     * Both indicators share one type and differ only by ID, so swapping magic_indicator_join_type
     * and magic_indicator_visible in the layout would swap which field refers to which view, with
     * no error.
     */
    @NonNull
    public final MagicIndicator magicIndicatorJoinType;
    @NonNull
    public final MagicIndicator magicIndicatorVisible;
    /**
     * Declared as android.widget.Switch, so the layout must use that class or a subclass at
     * switch_sync_club, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Switch switchSyncClub;
    @NonNull
    public final TextView tvCreate;
    @NonNull
    public final TextView tvDeadlineDay;
    @NonNull
    public final TextView tvDeadlineMonth;
    @NonNull
    public final TextView tvDeadlineTime;
    @NonNull
    public final TextView tvDeadlineWeek;
    @NonNull
    public final TextView tvEndDateDay;
    @NonNull
    public final TextView tvEndDateMonth;
    @NonNull
    public final TextView tvEndDateTime;
    @NonNull
    public final TextView tvEndDateWeek;
    @NonNull
    public final TextView tvLocationName;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvStartDateDay;
    @NonNull
    public final TextView tvStartDateMonth;
    @NonNull
    public final TextView tvStartDateTime;
    @NonNull
    public final TextView tvStartDateWeek;

    public ActivityEditEventDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAddNumber,
            @NonNull RoundLayout btnCreate, @NonNull ShadowLinearLayout btnDeepEdit, @NonNull TextView btnGoBack,
            @NonNull ImageView btnRemoveNumber, @NonNull RoundLayout btnSaveDraft,
            @NonNull ShadowRelativeLayout btnSelectLocation, @NonNull ShadowRelativeLayout layDeadline,
            @NonNull RelativeLayout layDeadlineTime, @NonNull ShadowRelativeLayout layEnd,
            @NonNull RelativeLayout layEndTime, @NonNull ShadowRelativeLayout layStart,
            @NonNull RelativeLayout layStartTime, @NonNull RelativeLayout laySyncClub,
            @NonNull MagicIndicator magicIndicatorJoinType, @NonNull MagicIndicator magicIndicatorVisible,
            @NonNull Switch switchSyncClub, @NonNull TextView tvCreate, @NonNull TextView tvDeadlineDay,
            @NonNull TextView tvDeadlineMonth, @NonNull TextView tvDeadlineTime, @NonNull TextView tvDeadlineWeek,
            @NonNull TextView tvEndDateDay, @NonNull TextView tvEndDateMonth, @NonNull TextView tvEndDateTime,
            @NonNull TextView tvEndDateWeek, @NonNull TextView tvLocationName, @NonNull TextView tvNumber,
            @NonNull TextView tvStartDateDay, @NonNull TextView tvStartDateMonth, @NonNull TextView tvStartDateTime,
            @NonNull TextView tvStartDateWeek) {
        // bind passes its arguments by position, and most share the type TextView, so two swapped
        // parameters would still compile and silently cross the fields.
        this.rootView = rootView;
        this.btnAddNumber = btnAddNumber;
        this.btnCreate = btnCreate;
        this.btnDeepEdit = btnDeepEdit;
        this.btnGoBack = btnGoBack;
        this.btnRemoveNumber = btnRemoveNumber;
        this.btnSaveDraft = btnSaveDraft;
        this.btnSelectLocation = btnSelectLocation;
        this.layDeadline = layDeadline;
        this.layDeadlineTime = layDeadlineTime;
        this.layEnd = layEnd;
        this.layEndTime = layEndTime;
        this.layStart = layStart;
        this.layStartTime = layStartTime;
        this.laySyncClub = laySyncClub;
        this.magicIndicatorJoinType = magicIndicatorJoinType;
        this.magicIndicatorVisible = magicIndicatorVisible;
        this.switchSyncClub = switchSyncClub;
        this.tvCreate = tvCreate;
        this.tvDeadlineDay = tvDeadlineDay;
        this.tvDeadlineMonth = tvDeadlineMonth;
        this.tvDeadlineTime = tvDeadlineTime;
        this.tvDeadlineWeek = tvDeadlineWeek;
        this.tvEndDateDay = tvEndDateDay;
        this.tvEndDateMonth = tvEndDateMonth;
        this.tvEndDateTime = tvEndDateTime;
        this.tvEndDateWeek = tvEndDateWeek;
        this.tvLocationName = tvLocationName;
        this.tvNumber = tvNumber;
        this.tvStartDateDay = tvStartDateDay;
        this.tvStartDateMonth = tvStartDateMonth;
        this.tvStartDateTime = tvStartDateTime;
        this.tvStartDateWeek = tvStartDateWeek;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root on every call; this is the view to place on screen or into a
        // parent.
        return rootView;
    }

    @NonNull
    public static ActivityEditEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means LayoutInflater has nothing to build the root's layout parameters from,
        // so the root element's layout_ attributes are not applied, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static ActivityEditEventDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching, so inflate returns the layout's
        // own root rather than the parent; the parent only supplies LayoutParams, and bind needs
        // that root.
        View root = inflater.inflate(R.layout.activity_edit_event_detail, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root pointing at the layout's own view.
            parent.addView(root);
        }
        // If a required ID is absent, bind throws after root has already been added to parent when
        // attachToParent was true.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all the IDs below. Lookups stop at the first miss, and
     * the cast to LinearLayout runs only after every lookup succeeds, so a root of another type
     * fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public static ActivityEditEventDetailBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds its ID.
        int id;
        // id is set before each lookup so that after a break it names the view that was null; e.g.
        // if btn_add_number is found but btn_create is not, the break leaves id equal to
        // R.id.btn_create.
        missingId: {
            id = R.id.btn_add_number;
            // findChildViewById searches only inside rootView's children, never rootView itself,
            // and returns null when rootView is not a ViewGroup; the result is cast at assignment,
            // so a view of another class throws ClassCastException instead of breaking.
            ImageView btnAddNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnAddNumber == null) {
                break missingId;
            }

            id = R.id.btn_create;
            RoundLayout btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.btn_deep_edit;
            ShadowLinearLayout btnDeepEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnDeepEdit == null) {
                break missingId;
            }

            id = R.id.btn_go_back;
            TextView btnGoBack = ViewBindings.findChildViewById(rootView, id);
            if (btnGoBack == null) {
                break missingId;
            }

            id = R.id.btn_remove_number;
            ImageView btnRemoveNumber = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveNumber == null) {
                break missingId;
            }

            id = R.id.btn_save_draft;
            RoundLayout btnSaveDraft = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveDraft == null) {
                break missingId;
            }

            id = R.id.btn_select_location;
            ShadowRelativeLayout btnSelectLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectLocation == null) {
                break missingId;
            }

            // The three date groups are checked one after another; a layout that drops any
            // container, time row or label fails at that exact ID.
            id = R.id.lay_deadline;
            ShadowRelativeLayout layDeadline = ViewBindings.findChildViewById(rootView, id);
            if (layDeadline == null) {
                break missingId;
            }

            id = R.id.lay_deadline_time;
            RelativeLayout layDeadlineTime = ViewBindings.findChildViewById(rootView, id);
            if (layDeadlineTime == null) {
                break missingId;
            }

            id = R.id.lay_end;
            ShadowRelativeLayout layEnd = ViewBindings.findChildViewById(rootView, id);
            if (layEnd == null) {
                break missingId;
            }

            id = R.id.lay_end_time;
            RelativeLayout layEndTime = ViewBindings.findChildViewById(rootView, id);
            if (layEndTime == null) {
                break missingId;
            }

            id = R.id.lay_start;
            ShadowRelativeLayout layStart = ViewBindings.findChildViewById(rootView, id);
            if (layStart == null) {
                break missingId;
            }

            id = R.id.lay_start_time;
            RelativeLayout layStartTime = ViewBindings.findChildViewById(rootView, id);
            if (layStartTime == null) {
                break missingId;
            }

            // laySyncClub and switchSyncClub are looked up independently across the whole tree, so
            // bind succeeds whether or not the switch sits inside laySyncClub.
            id = R.id.lay_sync_club;
            RelativeLayout laySyncClub = ViewBindings.findChildViewById(rootView, id);
            if (laySyncClub == null) {
                break missingId;
            }

            id = R.id.magic_indicator_join_type;
            MagicIndicator magicIndicatorJoinType = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicatorJoinType == null) {
                break missingId;
            }

            id = R.id.magic_indicator_visible;
            MagicIndicator magicIndicatorVisible = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicatorVisible == null) {
                break missingId;
            }

            id = R.id.switch_sync_club;
            Switch switchSyncClub = ViewBindings.findChildViewById(rootView, id);
            if (switchSyncClub == null) {
                break missingId;
            }

            id = R.id.tv_create;
            TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }

            id = R.id.tv_deadline_day;
            TextView tvDeadlineDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDeadlineDay == null) {
                break missingId;
            }

            id = R.id.tv_deadline_month;
            TextView tvDeadlineMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvDeadlineMonth == null) {
                break missingId;
            }

            id = R.id.tv_deadline_time;
            TextView tvDeadlineTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDeadlineTime == null) {
                break missingId;
            }

            id = R.id.tv_deadline_week;
            TextView tvDeadlineWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvDeadlineWeek == null) {
                break missingId;
            }

            id = R.id.tv_end_date_day;
            TextView tvEndDateDay = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDateDay == null) {
                break missingId;
            }

            id = R.id.tv_end_date_month;
            TextView tvEndDateMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDateMonth == null) {
                break missingId;
            }

            id = R.id.tv_end_date_time;
            TextView tvEndDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDateTime == null) {
                break missingId;
            }

            id = R.id.tv_end_date_week;
            TextView tvEndDateWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDateWeek == null) {
                break missingId;
            }

            id = R.id.tv_location_name;
            TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationName == null) {
                break missingId;
            }

            // A miss here reports tv_number even when the add and remove image views above were
            // found.
            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_start_date_day;
            TextView tvStartDateDay = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDateDay == null) {
                break missingId;
            }

            id = R.id.tv_start_date_month;
            TextView tvStartDateMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDateMonth == null) {
                break missingId;
            }

            id = R.id.tv_start_date_time;
            TextView tvStartDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDateTime == null) {
                break missingId;
            }

            id = R.id.tv_start_date_week;
            TextView tvStartDateWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDateWeek == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the arguments follow the
            // constructor's order exactly.
            return new ActivityEditEventDetailBinding((LinearLayout) rootView, btnAddNumber, btnCreate, btnDeepEdit,
                    btnGoBack, btnRemoveNumber, btnSaveDraft, btnSelectLocation, layDeadline, layDeadlineTime, layEnd,
                    layEndTime, layStart, layStartTime, laySyncClub, magicIndicatorJoinType, magicIndicatorVisible,
                    switchSyncClub, tvCreate, tvDeadlineDay, tvDeadlineMonth, tvDeadlineTime, tvDeadlineWeek,
                    tvEndDateDay, tvEndDateMonth, tvEndDateTime, tvEndDateWeek, tvLocationName, tvNumber,
                    tvStartDateDay, tvStartDateMonth, tvStartDateTime, tvStartDateWeek);
        }
        // getResourceName turns the numeric id into its package:id/entry form, such as one ending
        // in id/btn_create; it throws Resources.NotFoundException for an id with no resource
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that does not match the binding fails here at bind time, with the resource name
        // in the message, rather than as a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
