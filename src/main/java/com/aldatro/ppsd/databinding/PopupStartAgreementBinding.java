/*
 * Binds the start-agreement popup. bind takes an already inflated root and finds seven child views
 * by ID, throwing with the name of the first one that is absent. It also treats the root itself as
 * the lay field. Both rootView and lay therefore refer to the same RoundLinearLayout, so changes
 * through either affect the same view.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupStartAgreementBinding {
    @NonNull
    public final RoundLinearLayout rootView;

    @NonNull
    public final RoundLayout cancelLay;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView content;

    @NonNull
    public final RoundLayout determineLay;

    @NonNull
    public final TextView determineText;

    /**
     * Not looked up by ID; bind sets it to the root, so it is the same object as rootView.
     */
    @NonNull
    public final RoundLinearLayout lay;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleLayout;

    public PopupStartAgreementBinding(@NonNull RoundLinearLayout rootView, @NonNull RoundLayout cancelLay,
            @NonNull TextView cancelText, @NonNull TextView content, @NonNull RoundLayout determineLay,
            @NonNull TextView determineText, @NonNull RoundLinearLayout lay, @NonNull TextView title,
            @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.cancelLay = cancelLay;
        this.cancelText = cancelText;
        this.content = content;
        this.determineLay = determineLay;
        this.determineText = determineText;
        this.lay = lay;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static PopupStartAgreementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_lay;
            RoundLayout cancelLay = ViewBindings.findChildViewById(rootView, id);
            if (cancelLay == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // content and title use IDs from the com.airbnb.lottie R class rather than
            // com.aldatro.ppsd.R, so the layout's views must carry the IDs those constants resolve
            // to.
            id = com.airbnb.lottie.R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.determine_lay;
            RoundLayout determineLay = ViewBindings.findChildViewById(rootView, id);
            if (determineLay == null) {
                break missingId;
            }

            id = R.id.determine_text;
            TextView determineText = ViewBindings.findChildViewById(rootView, id);
            if (determineText == null) {
                break missingId;
            }

            // The root is cast here, in the middle of the lookups, so a root that is not a
            // RoundLinearLayout throws ClassCastException before title and title_layout are
            // checked.
            RoundLinearLayout lay = (RoundLinearLayout) rootView;

            id = com.airbnb.lottie.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // This second cast of the same root cannot fail once the cast for lay has passed.
            return new PopupStartAgreementBinding((RoundLinearLayout) rootView, cancelLay,
                    cancelText, content, determineLay, determineText, lay, title, titleLayout);
        }
        // Turns the ID held by the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
