/*
 * Holds typed references to the views of the member-selection popup, filled in by bind from an
 * already inflated root. bind looks up eleven child views by resource ID and throws, naming the
 * first one that is absent. Otherwise it casts the root to RelativeLayout and passes all
 * references to the constructor, whose final fields keep them for the caller.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.SideIndexBar;

public final class PopupSelectMemberBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnComplete;

    @NonNull
    public final TextView btnSelect;

    /**
     * The search input; the binding only exposes it and attaches no listeners to it.
     */
    @NonNull
    public final EditText editSearch;

    @NonNull
    public final LinearLayout layEditHint;

    @NonNull
    public final RelativeLayout laySideIndexText;

    @NonNull
    public final RecyclerView rv;

    /**
     * A SideIndexBar from this app's view package; sideIndexBarText and laySideIndexText are
     * separate views found alongside it, and this binding does not connect them to one another.
     */
    @NonNull
    public final SideIndexBar sideIndexBar;

    @NonNull
    public final TextView sideIndexBarText;

    @NonNull
    public final TextView title;

    public PopupSelectMemberBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
            @NonNull ImageView btnClose, @NonNull TextView btnComplete, @NonNull TextView btnSelect,
            @NonNull EditText editSearch, @NonNull LinearLayout layEditHint,
            @NonNull RelativeLayout laySideIndexText, @NonNull RecyclerView rv, @NonNull SideIndexBar sideIndexBar,
            @NonNull TextView sideIndexBarText, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnComplete = btnComplete;
        this.btnSelect = btnSelect;
        this.editSearch = editSearch;
        this.layEditHint = layEditHint;
        this.laySideIndexText = laySideIndexText;
        this.rv = rv;
        this.sideIndexBar = sideIndexBar;
        this.sideIndexBarText = sideIndexBarText;
        this.title = title;
    }

    /**
     * Lookups run in a fixed order inside a labeled block, and each one sets id before searching,
     * so a null result breaks out with id still holding the failing lookup's ID. If rv were
     * missing, for example, the first seven views would be found, id would hold R.id.rv, and the
     * error would name it.
     */
    @NonNull
    public static PopupSelectMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_complete;
            TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.btn_select;
            TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.edit_search;
            EditText editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.lay_edit_hint;
            LinearLayout layEditHint = ViewBindings.findChildViewById(rootView, id);
            if (layEditHint == null) {
                break missingId;
            }

            id = R.id.lay_side_index_text;
            RelativeLayout laySideIndexText = ViewBindings.findChildViewById(rootView, id);
            if (laySideIndexText == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.side_index_bar;
            SideIndexBar sideIndexBar = ViewBindings.findChildViewById(rootView, id);
            if (sideIndexBar == null) {
                break missingId;
            }

            id = R.id.side_index_bar_text;
            TextView sideIndexBarText = ViewBindings.findChildViewById(rootView, id);
            if (sideIndexBarText == null) {
                break missingId;
            }

            // This ID comes from the com.airbnb.lottie R class instead of com.aldatro.ppsd.R, so
            // the view in the layout has to carry the ID that constant resolves to for the lookup
            // to succeed.
            id = com.airbnb.lottie.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; a root that is not a RelativeLayout
            // fails here with ClassCastException.
            return new PopupSelectMemberBinding((RelativeLayout) rootView, btnCancel, btnClose, btnComplete, btnSelect,
                    editSearch, layEditHint, laySideIndexText, rv, sideIndexBar, sideIndexBarText, title);
        }
        // The resource name of the failing ID makes the message readable, and throwing the
        // NullPointerException keeps bind from returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
