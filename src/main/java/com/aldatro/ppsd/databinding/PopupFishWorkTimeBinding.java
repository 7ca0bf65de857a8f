/*
 * Binds a popup layout rooted in a RelativeLayout to five child views: two TextViews, a
 * RelativeLayout container, a RoundLinearLayout and one ScrollSelector. bind requires all five
 * children and finds them in constructor order. It throws a NullPointerException naming the first
 * absent ID, and the root cast comes after every lookup.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupFishWorkTimeBinding
{
    @NonNull
    public final RelativeLayout rootView;

    /**
     * btnCancel and btnComplete are plain TextViews here, so a layout using another view type for
     * these IDs makes bind throw ClassCastException at the lookup.
     */
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnComplete;

    @NonNull
    public final RelativeLayout layDatePicker;

    @NonNull
    public final RoundLinearLayout line;

    /**
     * ScrollSelector is a View subclass, as findChildViewById only returns View types; this
     * binding has one selector where PopupEventTimeBinding has eight.
     */
    @NonNull
    public final ScrollSelector selectHhView;

    public PopupFishWorkTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
                                    @NonNull TextView btnComplete, @NonNull RelativeLayout layDatePicker,
                                    @NonNull RoundLinearLayout line, @NonNull ScrollSelector selectHhView)
    {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnComplete = btnComplete;
        this.layDatePicker = layDatePicker;
        this.line = line;
        this.selectHhView = selectHhView;
    }

    @NonNull
    public static PopupFishWorkTimeBinding bind(@NonNull View rootView)
    {
        // Reassigned before every lookup; if line is absent, id remains R.id.line and
        // select_hh_view is never searched.
        int id;
        missingId:
        {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null)
            {
                id = R.id.btn_complete;
                TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
                if (btnComplete != null)
                {
                    id = R.id.lay_date_picker;
                    RelativeLayout layDatePicker = ViewBindings.findChildViewById(rootView, id);
                    if (layDatePicker != null)
                    {
                        id = R.id.line;
                        RoundLinearLayout line = ViewBindings.findChildViewById(rootView, id);
                        if (line != null)
                        {
                            id = R.id.select_hh_view;
                            ScrollSelector selectHhView = ViewBindings.findChildViewById(rootView, id);
                            if (selectHhView != null)
                            {
                                return new PopupFishWorkTimeBinding((RelativeLayout) rootView, btnCancel, btnComplete, layDatePicker,
                                                                    line, selectHhView);
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing ID into its resource name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
