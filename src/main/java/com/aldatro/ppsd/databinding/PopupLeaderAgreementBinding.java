/*
 * Gives typed access to the views of a popup whose root is a RoundLinearLayout, with views named
 * for cancel and determine actions and a title. bind looks up six children in order and throws on
 * the first absent one. The field lay is not looked up but taken from the root itself, so lay and
 * rootView end up as the same object.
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

public final class PopupLeaderAgreementBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final RoundLayout cancelLay;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RoundLayout determineLay;

  @NonNull
  public final TextView determineText;

  /**
   * Aliases rootView: bind assigns it by casting the root, not by an ID search.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  public PopupLeaderAgreementBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLayout cancelLay, @NonNull TextView cancelText,
      @NonNull RoundLayout determineLay, @NonNull TextView determineText,
      @NonNull RoundLinearLayout lay, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.cancelLay = cancelLay;
    this.cancelText = cancelText;
    this.determineLay = determineLay;
    this.determineText = determineText;
    this.lay = lay;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * The root must be a RoundLinearLayout; otherwise the cast throws ClassCastException, but only
   * after the four preceding lookups succeed.
   */
  @NonNull
  public static PopupLeaderAgreementBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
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

      // findChildViewById searches only the root's descendants, never the root itself, so a view
      // that is the root has to be obtained by a cast. This step never breaks, so id is left for
      // the next lookup to set.
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new PopupLeaderAgreementBinding((RoundLinearLayout) rootView, cancelLay, cancelText,
          determineLay, determineText, lay, title, titleLayout);
    }
    // Example: if titleLayout alone is absent, id holds R.id.titleLayout at the break and the
    // message ends in id/titleLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
