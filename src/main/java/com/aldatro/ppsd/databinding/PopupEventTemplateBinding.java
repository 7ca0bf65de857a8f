/*
 * Keeps final references to the views of a popup layout rooted in a RelativeLayout, so callers
 * reach btnClose, layRefresh, layTitle and rv without repeated lookups. The static bind method
 * searches the given root for each of the four required children in a fixed order. It builds the
 * object only when all four are present; otherwise it throws, naming the first absent ID.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PopupEventTemplateBinding
{
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final SmartRefreshLayout layRefresh;

    @NonNull
    public final FrameLayout layTitle;

    @NonNull
    public final RecyclerView rv;

    public PopupEventTemplateBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ImageView btnClose, @NonNull SmartRefreshLayout layRefresh,
                                     @NonNull FrameLayout layTitle, @NonNull RecyclerView rv)
    {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.layRefresh = layRefresh;
        this.layTitle = layTitle;
        this.rv = rv;
    }

    @NonNull
    public static PopupEventTemplateBinding bind(@NonNull View rootView)
    {
        // Set before each search, so when a check fails, control drops out of the nested ifs with
        // id still naming that view; with btn_close present but lay_refresh absent, lay_title and
        // rv are never searched and the error names lay_refresh.
        int id;
        missingId:
        {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null)
            {
                id = R.id.lay_refresh;
                SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
                if (layRefresh != null)
                {
                    id = R.id.lay_title;
                    FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
                    if (layTitle != null)
                    {
                        id = R.id.rv;
                        RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
                        if (rv != null)
                        {
                            // The root is cast only after every child is found, so a root of
                            // another type fails here with ClassCastException rather than with the
                            // missing-view error.
                            return new PopupEventTemplateBinding((RelativeLayout) rootView, btnClose, layRefresh, layTitle, rv);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
