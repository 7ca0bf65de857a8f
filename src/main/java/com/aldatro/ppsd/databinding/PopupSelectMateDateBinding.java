/*
 * Holds typed references to the views of the date-selection popup, so callers can reach them
 * without their own findViewById calls. A caller passes an already inflated root view to bind.
 * bind looks up twenty-six child views by resource ID in a fixed order and throws, naming the ID,
 * at the first one it cannot find. Otherwise it casts the root to RelativeLayout and hands every
 * reference to the constructor. The fields are final and point at the live views in the hierarchy,
 * so changes made through them show on screen.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/**
 * Instances come from bind or from the public constructor; nothing here inflates a layout, so the
 * view hierarchy must already exist.
 */
public final class PopupSelectMateDateBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView btnBackToday;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RoundLayout btnConfirm;

    @NonNull
    public final TextView btnModeCustom;

    @NonNull
    public final TextView btnModeLaborDay;

    @NonNull
    public final TextView btnModeLongTerm;

    @NonNull
    public final TextView btnModeWeekly;

    @NonNull
    public final RoundLayout btnReset;

    /**
     * ivWeekCheck1 to ivWeekCheck7 and tvWeek1 to tvWeek7 form seven pairs with matching suffixes;
     * no array groups them, so code that works on them by index has to map each index to its field
     * by hand.
     */
    @NonNull
    public final ImageView ivWeekCheck1;

    @NonNull
    public final ImageView ivWeekCheck2;

    @NonNull
    public final ImageView ivWeekCheck3;

    @NonNull
    public final ImageView ivWeekCheck4;

    @NonNull
    public final ImageView ivWeekCheck5;

    @NonNull
    public final ImageView ivWeekCheck6;

    @NonNull
    public final ImageView ivWeekCheck7;

    /**
     * The calendar list; this binding attaches no adapter or layout manager to it.
     */
    @NonNull
    public final RecyclerView rvCalendar;

    @NonNull
    public final TextView tvWeek1;

    @NonNull
    public final TextView tvWeek2;

    @NonNull
    public final TextView tvWeek3;

    @NonNull
    public final TextView tvWeek4;

    @NonNull
    public final TextView tvWeek5;

    @NonNull
    public final TextView tvWeek6;

    @NonNull
    public final TextView tvWeek7;

    @NonNull
    public final View vCalendarMask;

    @NonNull
    public final RoundLayout vWeekTodayIndicator;

    @NonNull
    public final ImageView weeklyLongTag;

    /**
     * Stores the given references as they are, with no checks, so a caller using it directly
     * instead of bind is responsible for passing the right views.
     */
    public PopupSelectMateDateBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBackToday,
            @NonNull ImageView btnClose, @NonNull RoundLayout btnConfirm, @NonNull TextView btnModeCustom,
            @NonNull TextView btnModeLaborDay, @NonNull TextView btnModeLongTerm, @NonNull TextView btnModeWeekly,
            @NonNull RoundLayout btnReset, @NonNull ImageView ivWeekCheck1, @NonNull ImageView ivWeekCheck2,
            @NonNull ImageView ivWeekCheck3, @NonNull ImageView ivWeekCheck4, @NonNull ImageView ivWeekCheck5,
            @NonNull ImageView ivWeekCheck6, @NonNull ImageView ivWeekCheck7, @NonNull RecyclerView rvCalendar,
            @NonNull TextView tvWeek1, @NonNull TextView tvWeek2, @NonNull TextView tvWeek3, @NonNull TextView tvWeek4,
            @NonNull TextView tvWeek5, @NonNull TextView tvWeek6, @NonNull TextView tvWeek7,
            @NonNull View vCalendarMask, @NonNull RoundLayout vWeekTodayIndicator, @NonNull ImageView weeklyLongTag) {
        this.rootView = rootView;
        this.btnBackToday = btnBackToday;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.btnModeCustom = btnModeCustom;
        this.btnModeLaborDay = btnModeLaborDay;
        this.btnModeLongTerm = btnModeLongTerm;
        this.btnModeWeekly = btnModeWeekly;
        this.btnReset = btnReset;
        this.ivWeekCheck1 = ivWeekCheck1;
        this.ivWeekCheck2 = ivWeekCheck2;
        this.ivWeekCheck3 = ivWeekCheck3;
        this.ivWeekCheck4 = ivWeekCheck4;
        this.ivWeekCheck5 = ivWeekCheck5;
        this.ivWeekCheck6 = ivWeekCheck6;
        this.ivWeekCheck7 = ivWeekCheck7;
        this.rvCalendar = rvCalendar;
        this.tvWeek1 = tvWeek1;
        this.tvWeek2 = tvWeek2;
        this.tvWeek3 = tvWeek3;
        this.tvWeek4 = tvWeek4;
        this.tvWeek5 = tvWeek5;
        this.tvWeek6 = tvWeek6;
        this.tvWeek7 = tvWeek7;
        this.vCalendarMask = vCalendarMask;
        this.vWeekTodayIndicator = vWeekTodayIndicator;
        this.weeklyLongTag = weeklyLongTag;
    }

    /**
     * Returns the root exactly as stored, typed as RelativeLayout because bind casts the root to
     * that class.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the required views one after another, in alphabetical order of field name; the
     * first null result breaks out of the labeled block, skipping the constructor call, and falls
     * through to the throw below. For example, if the layout lacks btn_close, the btn_back_today
     * lookup succeeds, id is then set to R.id.btn_close, that lookup returns null, and the
     * exception names btn_close; views later in the order are not looked up at all.
     */
    @NonNull
    public static PopupSelectMateDateBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it survives the break; every break comes right
        // after id is assigned, so Java's definite-assignment rules accept its use after the
        // block, and it always holds the ID of the lookup that failed.
        int id;
        missingId: {
            id = R.id.btn_back_today;
            // findChildViewById searches the views beneath rootView and returns null when none has
            // the ID, which is what the null check relies on; the result is cast through generics
            // at this assignment, so a view of the wrong class fails here with ClassCastException
            // rather than with the missing-view error.
            TextView btnBackToday = ViewBindings.findChildViewById(rootView, id);
            if (btnBackToday == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            RoundLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_mode_custom;
            TextView btnModeCustom = ViewBindings.findChildViewById(rootView, id);
            if (btnModeCustom == null) {
                break missingId;
            }

            id = R.id.btn_mode_labor_day;
            TextView btnModeLaborDay = ViewBindings.findChildViewById(rootView, id);
            if (btnModeLaborDay == null) {
                break missingId;
            }

            id = R.id.btn_mode_long_term;
            TextView btnModeLongTerm = ViewBindings.findChildViewById(rootView, id);
            if (btnModeLongTerm == null) {
                break missingId;
            }

            id = R.id.btn_mode_weekly;
            TextView btnModeWeekly = ViewBindings.findChildViewById(rootView, id);
            if (btnModeWeekly == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            RoundLayout btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.iv_week_check_1;
            ImageView ivWeekCheck1 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck1 == null) {
                break missingId;
            }

            id = R.id.iv_week_check_2;
            ImageView ivWeekCheck2 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck2 == null) {
                break missingId;
            }

            id = R.id.iv_week_check_3;
            ImageView ivWeekCheck3 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck3 == null) {
                break missingId;
            }

            id = R.id.iv_week_check_4;
            ImageView ivWeekCheck4 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck4 == null) {
                break missingId;
            }

            id = R.id.iv_week_check_5;
            ImageView ivWeekCheck5 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck5 == null) {
                break missingId;
            }

            id = R.id.iv_week_check_6;
            ImageView ivWeekCheck6 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck6 == null) {
                break missingId;
            }

            id = R.id.iv_week_check_7;
            ImageView ivWeekCheck7 = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekCheck7 == null) {
                break missingId;
            }

            id = R.id.rv_calendar;
            RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
            if (rvCalendar == null) {
                break missingId;
            }

            id = R.id.tv_week_1;
            TextView tvWeek1 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek1 == null) {
                break missingId;
            }

            id = R.id.tv_week_2;
            TextView tvWeek2 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek2 == null) {
                break missingId;
            }

            id = R.id.tv_week_3;
            TextView tvWeek3 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek3 == null) {
                break missingId;
            }

            id = R.id.tv_week_4;
            TextView tvWeek4 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek4 == null) {
                break missingId;
            }

            id = R.id.tv_week_5;
            TextView tvWeek5 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek5 == null) {
                break missingId;
            }

            id = R.id.tv_week_6;
            TextView tvWeek6 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek6 == null) {
                break missingId;
            }

            id = R.id.tv_week_7;
            TextView tvWeek7 = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek7 == null) {
                break missingId;
            }

            id = R.id.v_calendar_mask;
            View vCalendarMask = ViewBindings.findChildViewById(rootView, id);
            if (vCalendarMask == null) {
                break missingId;
            }

            id = R.id.v_week_today_indicator;
            RoundLayout vWeekTodayIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vWeekTodayIndicator == null) {
                break missingId;
            }

            id = R.id.weekly_long_tag;
            ImageView weeklyLongTag = ViewBindings.findChildViewById(rootView, id);
            if (weeklyLongTag == null) {
                break missingId;
            }

            // Reached only when every lookup found a view; the cast means a root of any class
            // other than RelativeLayout fails here with ClassCastException even though all
            // children were present.
            return new PopupSelectMateDateBinding((RelativeLayout) rootView, btnBackToday, btnClose, btnConfirm,
                    btnModeCustom, btnModeLaborDay, btnModeLongTerm, btnModeWeekly, btnReset, ivWeekCheck1,
                    ivWeekCheck2, ivWeekCheck3, ivWeekCheck4, ivWeekCheck5, ivWeekCheck6, ivWeekCheck7, rvCalendar,
                    tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6, tvWeek7, vCalendarMask, vWeekTodayIndicator,
                    weeklyLongTag);
        }
        // getResourceName turns the int ID into its full name in package:type/entry form, so the
        // message identifies the view by its layout ID rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull promise on bind's return type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
