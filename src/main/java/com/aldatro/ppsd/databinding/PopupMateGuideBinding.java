/*
 * Binds a popup layout rooted in a RelativeLayout to three children: two ImageViews, bg and
 * btnClose, and a FrameLayout, btnJump. bind finds them in that order and builds the binding only
 * when all three exist.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupMateGuideBinding
{
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final FrameLayout btnJump;

    public PopupMateGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg, @NonNull ImageView btnClose,
                                 @NonNull FrameLayout btnJump)
    {
        this.rootView = rootView;
        this.bg = bg;
        this.btnClose = btnClose;
        this.btnJump = btnJump;
    }

    @NonNull
    public static PopupMateGuideBinding bind(@NonNull View rootView)
    {
        // Set before each search; if bg itself is absent, id is R.id.bg and neither btn_close nor
        // btn_jump is searched.
        int id;
        missingId:
        {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg != null)
            {
                id = R.id.btn_close;
                ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
                if (btnClose != null)
                {
                    id = R.id.btn_jump;
                    FrameLayout btnJump = ViewBindings.findChildViewById(rootView, id);
                    if (btnJump != null)
                    {
                        // Only here is the root cast to RelativeLayout, after every lookup has
                        // succeeded.
                        return new PopupMateGuideBinding((RelativeLayout) rootView, bg, btnClose, btnJump);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first absent ID, for example
        // package:id/btn_jump.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
