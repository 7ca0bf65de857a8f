/*
 * Binds a popup layout rooted in a RelativeLayout to a RoundLayout named btnClose and four
 * TextViews whose names start with fish. bind looks up the five children in order and only
 * constructs the binding when all are present; the first absent ID is reported in a
 * NullPointerException.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupFishReportBinding
{
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Unlike the bindings where btnClose is an ImageView, here it must be a RoundLayout, so a
     * layout using another view type for this ID would throw ClassCastException in bind.
     */
    @NonNull
    public final RoundLayout btnClose;

    @NonNull
    public final TextView fishMoney;

    @NonNull
    public final TextView fishPercent;

    @NonNull
    public final TextView fishRemarks;

    @NonNull
    public final TextView fishTime;

    public PopupFishReportBinding(@NonNull RelativeLayout rootView, @NonNull RoundLayout btnClose,
                                  @NonNull TextView fishMoney, @NonNull TextView fishPercent,
                                  @NonNull TextView fishRemarks, @NonNull TextView fishTime)
    {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.fishMoney = fishMoney;
        this.fishPercent = fishPercent;
        this.fishRemarks = fishRemarks;
        this.fishTime = fishTime;
    }

    @NonNull
    public static PopupFishReportBinding bind(@NonNull View rootView)
    {
        // Holds the last ID assigned before fall-through; if fish_percent is absent, id is
        // R.id.fish_percent, and fish_remarks and fish_time are skipped.
        int id;
        missingId:
        {
            id = R.id.btn_close;
            RoundLayout btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null)
            {
                id = R.id.fish_money;
                TextView fishMoney = ViewBindings.findChildViewById(rootView, id);
                if (fishMoney != null)
                {
                    id = R.id.fish_percent;
                    TextView fishPercent = ViewBindings.findChildViewById(rootView, id);
                    if (fishPercent != null)
                    {
                        id = R.id.fish_remarks;
                        TextView fishRemarks = ViewBindings.findChildViewById(rootView, id);
                        if (fishRemarks != null)
                        {
                            id = R.id.fish_time;
                            TextView fishTime = ViewBindings.findChildViewById(rootView, id);
                            if (fishTime != null)
                            {
                                // The root is cast only on this success path; a root that is not a
                                // RelativeLayout throws ClassCastException here.
                                return new PopupFishReportBinding((RelativeLayout) rootView, btnClose, fishMoney, fishPercent,
                                                                  fishRemarks, fishTime);
                            }
                        }
                    }
                }
            }
        }
        // Resource name of the failing ID, built into the exception message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
