/*
 * Binds a popup layout rooted in a FrameLayout to three children: two FrameLayouts, btnCancel and
 * btnJump, and an ImageView, btnClose. bind requires all three and throws a NullPointerException
 * naming the first absent ID.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupLeaderTipBinding
{
    @NonNull
    public final FrameLayout rootView;

    /**
     * btnCancel and btnJump are FrameLayouts, so views with these IDs of another type make bind
     * fail with ClassCastException.
     */
    @NonNull
    public final FrameLayout btnCancel;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final FrameLayout btnJump;

    public PopupLeaderTipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnCancel,
                                 @NonNull ImageView btnClose, @NonNull FrameLayout btnJump)
    {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnJump = btnJump;
    }

    @NonNull
    public static PopupLeaderTipBinding bind(@NonNull View rootView)
    {
        // Holds the last ID searched; if btn_close is absent, id is R.id.btn_close and btn_jump is
        // never searched.
        int id;
        missingId:
        {
            id = R.id.btn_cancel;
            FrameLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null)
            {
                id = R.id.btn_close;
                ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
                if (btnClose != null)
                {
                    id = R.id.btn_jump;
                    FrameLayout btnJump = ViewBindings.findChildViewById(rootView, id);
                    if (btnJump != null)
                    {
                        // The root is cast only after all three lookups succeed.
                        return new PopupLeaderTipBinding((FrameLayout) rootView, btnCancel, btnClose, btnJump);
                    }
                }
            }
        }
        // Resources are queried for the name only on failure, so the success path never touches
        // them.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
