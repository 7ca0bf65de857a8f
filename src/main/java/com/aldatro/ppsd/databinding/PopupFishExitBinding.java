/*
 * Binds a popup layout rooted in a FrameLayout to eight typed child views: two RoundLayout
 * controls, two ImageViews, a RoundLinearLayout container and three TextViews. bind finds the
 * children in constructor-parameter order and stops at the first absent ID, throwing a
 * NullPointerException that names it. It casts the root only once all eight are found.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupFishExitBinding
{
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RoundLayout btnCancel;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RoundLayout btnExit;

    @NonNull
    public final ImageView fishIcon;

    @NonNull
    public final TextView fishMoney;

    /**
     * lay is typed RoundLinearLayout, so the view with ID lay must be that type or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final RoundLinearLayout lay;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Assigns fields only, in the same order bind passes them; nothing here checks the views or
     * how they relate to rootView.
     */
    public PopupFishExitBinding(@NonNull FrameLayout rootView, @NonNull RoundLayout btnCancel,
                                @NonNull ImageView btnClose, @NonNull RoundLayout btnExit,
                                @NonNull ImageView fishIcon, @NonNull TextView fishMoney,
                                @NonNull RoundLinearLayout lay, @NonNull TextView time, @NonNull TextView title)
    {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnExit = btnExit;
        this.fishIcon = fishIcon;
        this.fishMoney = fishMoney;
        this.lay = lay;
        this.time = time;
        this.title = title;
    }

    @NonNull
    public static PopupFishExitBinding bind(@NonNull View rootView)
    {
        // Tracks the ID being searched so the code after the block can report it; with btn_cancel
        // and btn_close found but btn_exit absent, id stays R.id.btn_exit and fish_icon onward are
        // never searched.
        int id;
        missingId:
        {
            id = R.id.btn_cancel;
            RoundLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null)
            {
                id = R.id.btn_close;
                ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
                if (btnClose != null)
                {
                    id = R.id.btn_exit;
                    RoundLayout btnExit = ViewBindings.findChildViewById(rootView, id);
                    if (btnExit != null)
                    {
                        id = R.id.fish_icon;
                        ImageView fishIcon = ViewBindings.findChildViewById(rootView, id);
                        if (fishIcon != null)
                        {
                            id = R.id.fish_money;
                            TextView fishMoney = ViewBindings.findChildViewById(rootView, id);
                            if (fishMoney != null)
                            {
                                id = R.id.lay;
                                RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
                                if (lay != null)
                                {
                                    id = R.id.time;
                                    TextView time = ViewBindings.findChildViewById(rootView, id);
                                    if (time != null)
                                    {
                                        id = R.id.title;
                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                        if (title != null)
                                        {
                                            // All eight lookups succeeded; the root cast to
                                            // FrameLayout is the last step that can fail.
                                            return new PopupFishExitBinding((FrameLayout) rootView, btnCancel, btnClose, btnExit,
                                                                            fishIcon, fishMoney, lay, time, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the int held in id to a readable resource name for the message; this call
        // itself throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
