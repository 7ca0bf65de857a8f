/*
 * Binds a popup layout rooted in a RelativeLayout to four children: an ImageView, a RoundLayout, a
 * RecyclerView and a TextView. bind looks each one up in order and builds the binding only if all
 * four exist; otherwise it throws a NullPointerException naming the first absent ID.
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

public final class PopupInterestListBinding
{
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RoundLayout btnEditInterest;

    /**
     * bind only finds this RecyclerView and sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvTitle;

    public PopupInterestListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
                                    @NonNull RoundLayout btnEditInterest, @NonNull RecyclerView rv,
                                    @NonNull TextView tvTitle)
    {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnEditInterest = btnEditInterest;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PopupInterestListBinding bind(@NonNull View rootView)
    {
        // Keeps the ID under search; if btn_edit_interest is absent, id stays
        // R.id.btn_edit_interest, and rv and tv_title are never looked up.
        int id;
        missingId:
        {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null)
            {
                id = R.id.btn_edit_interest;
                RoundLayout btnEditInterest = ViewBindings.findChildViewById(rootView, id);
                if (btnEditInterest != null)
                {
                    id = R.id.rv;
                    RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
                    if (rv != null)
                    {
                        id = R.id.tv_title;
                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null)
                        {
                            // The root is cast to RelativeLayout only after all four lookups
                            // succeed.
                            return new PopupInterestListBinding((RelativeLayout) rootView, btnClose, btnEditInterest, rv,
                                                                tvTitle);
                        }
                    }
                }
            }
        }
        // A failing ID becomes its full resource name, such as package:id/tv_title, before being
        // put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
