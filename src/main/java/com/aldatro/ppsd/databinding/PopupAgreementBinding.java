/*
 * Binds a dialog whose root is a RoundLinearLayout: a title inside a title layout, a content text,
 * and cancel and determine areas, each a RoundLayout with its own label. bind finds seven children
 * under the root and takes lay as the root itself. Of the seven lookups, content and title use the
 * unqualified R, while the rest use the app's R.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupAgreementBinding {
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
   * The same object as rootView; bind assigns the root instead of searching for it.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  public PopupAgreementBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLayout cancelLay, @NonNull TextView cancelText, @NonNull TextView content,
      @NonNull RoundLayout determineLay, @NonNull TextView determineText,
      @NonNull RoundLinearLayout lay, @NonNull TextView title,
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

  /**
   * Searches cancelLay, cancel_text, content, determineLay, determine_text, title and title_layout
   * in that order, skipping lay. If content is absent, the error names the resource behind the
   * content id of the imported R.
   */
  @NonNull
  public static PopupAgreementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Ids written as com.aldatro.ppsd.R come from the app's R class. The unqualified R here is the
      // imported com.airbnb.lottie.R.
      id = com.aldatro.ppsd.R.id.cancelLay;
      RoundLayout cancelLay = ViewBindings.findChildViewById(rootView, id);
      if (cancelLay == null) {
        break missingId;
      }

      id = com.aldatro.ppsd.R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.aldatro.ppsd.R.id.determineLay;
      RoundLayout determineLay = ViewBindings.findChildViewById(rootView, id);
      if (determineLay == null) {
        break missingId;
      }

      id = com.aldatro.ppsd.R.id.determine_text;
      TextView determineText = ViewBindings.findChildViewById(rootView, id);
      if (determineText == null) {
        break missingId;
      }

      // This step has no null check because the root always exists, but a root that is not a
      // RoundLinearLayout throws ClassCastException here, before title is searched.
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.aldatro.ppsd.R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The first argument and lay are the same root, cast to RoundLinearLayout in both places.
      return new PopupAgreementBinding((RoundLinearLayout) rootView, cancelLay, cancelText, content,
          determineLay, determineText, lay, title, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
