/*
 * Binds a permission dialog that has a title inside a title layout, a content text, and cancel and
 * confirm buttons, each a RoundLayout wrapping a TextView. bind looks up the children by id and
 * stops at the first missing one, throwing a NullPointerException that names it. The lay field is
 * not looked up; it is the root itself cast to RoundLinearLayout, so rootView and lay refer to the
 * same object.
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

public final class PopupPermissionDialogBinding {
  /**
   * Same object as lay; both fields are set from the one root view passed to bind.
   */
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

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  public PopupPermissionDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLayout cancelLay, @NonNull TextView cancelText, @NonNull TextView content,
      @NonNull RoundLayout determineLay, @NonNull TextView determineText,
      @NonNull RoundLinearLayout lay, @NonNull TextView title, @NonNull RelativeLayout titleLayout) {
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
  public static PopupPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the value that failed, and that value is what the message below
    // reports.
    missingId: {
      id = R.id.cancelLay;
      RoundLayout cancelLay = ViewBindings.findChildViewById(rootView, id);
      if (cancelLay == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.determineLay;
      RoundLayout determineLay = ViewBindings.findChildViewById(rootView, id);
      if (determineLay == null) {
        break missingId;
      }

      id = R.id.determineText;
      TextView determineText = ViewBindings.findChildViewById(rootView, id);
      if (determineText == null) {
        break missingId;
      }

      // The root view itself is the "lay" view
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      // The lay cast runs before this lookup, so a root that is not a RoundLinearLayout throws
      // ClassCastException here even if title or title_layout are also missing.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, and the already cast lay is
      // passed for the lay parameter.
      return new PopupPermissionDialogBinding((RoundLinearLayout) rootView, cancelLay, cancelText,
          content, determineLay, determineText, lay, title, titleLayout);
    }
    // Converts the failing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
