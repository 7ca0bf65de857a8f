/*
 * Binds the activity_user_passport_custom_label layout, giving typed fields for a button, a text
 * field, a count label, a title container and the included title bar. inflate inflates the layout
 * and passes its root to bind. bind looks up the children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityUserPassportCustomLabelBinding {
    public final RelativeLayout rootView;

    public final RoundLayout btnNext;

    public final EditText editLabel;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by a lookup.
     */
    public final RelativeLayout lay;

    public final LayCommonTitleBinding layTitle;

    public final RelativeLayout title;

    public final TextView tvCount;

    public ActivityUserPassportCustomLabelBinding(RelativeLayout rootView, RoundLayout btnNext,
            EditText editLabel, RelativeLayout lay, LayCommonTitleBinding layTitle,
            RelativeLayout title, TextView tvCount) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.editLabel = editLabel;
        this.lay = lay;
        this.layTitle = layTitle;
        this.title = title;
        this.tvCount = tvCount;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityUserPassportCustomLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserPassportCustomLabelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so root is the layout's own root. It is added to parent by
        // hand only when asked, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_passport_custom_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserPassportCustomLabelBinding bind(View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported.
        int id;
        missingId: {
            id = R.id.btn_next;
            RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.edit_label;
            EditText editLabel = ViewBindings.findChildViewById(rootView, id);
            if (editLabel == null) {
                break missingId;
            }

            // No lookup and no change to id here, because this entry is the root itself. A root
            // that is not a RelativeLayout fails here with ClassCastException, before the later
            // lookups run.
            RelativeLayout lay = (RelativeLayout) rootView;

            id = R.id.lay_title;
            View layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }
            // Binds the views inside the included title layout as soon as its root is found.
            LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            return new ActivityUserPassportCustomLabelBinding((RelativeLayout) rootView, btnNext,
                    editLabel, lay, binding_layTitle, title, tvCount);
        }
        // Reached only by a break, so id is the one whose lookup returned null. For example, it is
        // R.id.tv_count when that is the only view absent, since the four lookups before it
        // succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
