/*
 * Binds a popup layout, rooted in a RelativeLayout, that holds two groups of four ScrollSelector
 * views, one Start and one End, each labelled Month, Day, Hh and Mm, together with close and
 * complete controls, container layouts and a title TextView. The static bind method is the usual
 * way to get an instance: it looks up sixteen child views by ID one after another, each lookup
 * guarded by a null check. It calls the constructor only when every one is present. If any lookup
 * fails, the chain stops there and a NullPointerException names that ID.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupEventTimeBinding
{
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    /**
     * Typed as RoundLayout, a View subclass from the app's view package, so the view with ID
     * btn_complete must be a RoundLayout or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RoundLayout btnComplete;

    /**
     * layDatePicker, the two group containers, layTitle and line are all required by bind, so
     * removing any of them from the layout makes bind throw even if no caller reads the field.
     */
    @NonNull
    public final RelativeLayout layDatePicker;

    @NonNull
    public final LinearLayout layEndMmDdHhMm;

    @NonNull
    public final LinearLayout layStartMmDdHhMm;

    @NonNull
    public final FrameLayout layTitle;

    @NonNull
    public final RelativeLayout line;

    /**
     * The eight ScrollSelector fields form two mirrored sets, End and Start, each with Month, Day,
     * Hh and Mm views. bind looks up the End set before the Start set, and within each set in the
     * order Day, Hh, Mm, Month, so an absent end selector is reported ahead of any absent start
     * selector.
     */
    @NonNull
    public final ScrollSelector selectEndDayView;

    @NonNull
    public final ScrollSelector selectEndHhView;

    @NonNull
    public final ScrollSelector selectEndMmView;

    @NonNull
    public final ScrollSelector selectEndMonthView;

    @NonNull
    public final ScrollSelector selectStartDayView;

    @NonNull
    public final ScrollSelector selectStartHhView;

    @NonNull
    public final ScrollSelector selectStartMmView;

    @NonNull
    public final ScrollSelector selectStartMonthView;

    @NonNull
    public final TextView title;

    public PopupEventTimeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
                                 @NonNull RoundLayout btnComplete, @NonNull RelativeLayout layDatePicker,
                                 @NonNull LinearLayout layEndMmDdHhMm, @NonNull LinearLayout layStartMmDdHhMm,
                                 @NonNull FrameLayout layTitle, @NonNull RelativeLayout line,
                                 @NonNull ScrollSelector selectEndDayView, @NonNull ScrollSelector selectEndHhView,
                                 @NonNull ScrollSelector selectEndMmView, @NonNull ScrollSelector selectEndMonthView,
                                 @NonNull ScrollSelector selectStartDayView, @NonNull ScrollSelector selectStartHhView,
                                 @NonNull ScrollSelector selectStartMmView, @NonNull ScrollSelector selectStartMonthView,
                                 @NonNull TextView title)
    {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnComplete = btnComplete;
        this.layDatePicker = layDatePicker;
        this.layEndMmDdHhMm = layEndMmDdHhMm;
        this.layStartMmDdHhMm = layStartMmDdHhMm;
        this.layTitle = layTitle;
        this.line = line;
        this.selectEndDayView = selectEndDayView;
        this.selectEndHhView = selectEndHhView;
        this.selectEndMmView = selectEndMmView;
        this.selectEndMonthView = selectEndMonthView;
        this.selectStartDayView = selectStartDayView;
        this.selectStartHhView = selectStartHhView;
        this.selectStartMmView = selectStartMmView;
        this.selectStartMonthView = selectStartMonthView;
        this.title = title;
    }

    @NonNull
    public static PopupEventTimeBinding bind(@NonNull View rootView)
    {
        // Holds the ID of the lookup in progress; after the nested checks fall through, it still
        // names the first view found absent, which is what the error message reports.
        int id;
        missingId:
        {
            // Lookups run in the same order as the constructor's parameters, and each later lookup
            // happens only if all the earlier ones succeeded.
            id = R.id.btn_close;
            // ViewBindings.findChildViewById searches each child of rootView and that child's
            // descendants, never rootView itself, and returns null when nothing matches or when
            // rootView is not a ViewGroup, in which case this first lookup already fails.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null)
            {
                id = R.id.btn_complete;
                RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
                if (btnComplete != null)
                {
                    id = R.id.lay_date_picker;
                    RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
                    if (layDatePicker != null)
                    {
                        id = R.id.lay_end_mm_dd_hh_mm;
                        LinearLayout layEndMmDdHhMm = ViewBindings.findChildViewById(rootView, id);
                        if (layEndMmDdHhMm != null)
                        {
                            id = R.id.lay_start_mm_dd_hh_mm;
                            LinearLayout layStartMmDdHhMm = ViewBindings.findChildViewById(rootView, id);
                            if (layStartMmDdHhMm != null)
                            {
                                id = R.id.lay_title;
                                FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
                                if (layTitle != null)
                                {
                                    id = R.id.line;
                                    RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
                                    if (line != null)
                                    {
                                        // From here the eight selectors are looked up; if
                                        // select_end_day_view is present but select_end_hh_view is
                                        // not, id is left at select_end_hh_view and none of the
                                        // remaining six selectors nor title is searched.
                                        id = R.id.select_end_day_view;
                                        ScrollSelector selectEndDayView = ViewBindings.findChildViewById(rootView, id);
                                        if (selectEndDayView != null)
                                        {
                                            id = R.id.select_end_hh_view;
                                            ScrollSelector selectEndHhView = ViewBindings.findChildViewById(rootView, id);
                                            if (selectEndHhView != null)
                                            {
                                                id = R.id.select_end_mm_view;
                                                ScrollSelector selectEndMmView = ViewBindings.findChildViewById(rootView, id);
                                                if (selectEndMmView != null)
                                                {
                                                    id = R.id.select_end_month_view;
                                                    ScrollSelector selectEndMonthView = ViewBindings.findChildViewById(rootView, id);
                                                    if (selectEndMonthView != null)
                                                    {
                                                        id = R.id.select_start_day_view;
                                                        ScrollSelector selectStartDayView = ViewBindings.findChildViewById(rootView, id);
                                                        if (selectStartDayView != null)
                                                        {
                                                            id = R.id.select_start_hh_view;
                                                            ScrollSelector selectStartHhView = ViewBindings.findChildViewById(rootView, id);
                                                            if (selectStartHhView != null)
                                                            {
                                                                id = R.id.select_start_mm_view;
                                                                ScrollSelector selectStartMmView = ViewBindings.findChildViewById(rootView, id);
                                                                if (selectStartMmView != null)
                                                                {
                                                                    id = R.id.select_start_month_view;
                                                                    ScrollSelector selectStartMonthView =
                                                                            ViewBindings.findChildViewById(rootView, id);
                                                                    if (selectStartMonthView != null)
                                                                    {
                                                                        // title is checked last, so a layout lacking only
                                                                        // the title still runs all fifteen earlier lookups
                                                                        // before failing.
                                                                        id = R.id.title;
                                                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                                                        if (title != null)
                                                                        {
                                                                            // The cast to RelativeLayout is the only check on
                                                                            // the root's type and runs after all sixteen lookups
                                                                            // succeed; a root of any other ViewGroup type throws
                                                                            // ClassCastException here rather than the
                                                                            // missing-view error.
                                                                            return new PopupEventTimeBinding((RelativeLayout) rootView,
                                                                                    btnClose,
                                                                                    btnComplete,
                                                                                    layDatePicker,
                                                                                    layEndMmDdHhMm,
                                                                                    layStartMmDdHhMm,
                                                                                    layTitle,
                                                                                    line,
                                                                                    selectEndDayView,
                                                                                    selectEndHhView,
                                                                                    selectEndMmView,
                                                                                    selectEndMonthView,
                                                                                    selectStartDayView,
                                                                                    selectStartHhView,
                                                                                    selectStartMmView,
                                                                                    selectStartMonthView,
                                                                                    title);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name of the failing ID, in the form package:id/entry, so
        // the message identifies which layout entry is absent; an ID unknown to the resources
        // would instead make this call throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers can rely on bind's result, and on every
        // field of it, being non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
