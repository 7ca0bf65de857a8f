/*
 * Holds typed references to the views of a layout whose root is a RoundLinearLayout: two
 * RoundLayouts, four TextViews and a RelativeLayout, plus the root itself under the name lay. bind
 * looks up the seven children by id in a fixed order. It throws a NullPointerException naming the
 * first one missing, and otherwise returns the binding. Compared with PopupFreedomQuestionBinding,
 * it adds cancelLay and cancelText, lacks layTag, and has a RoundLinearLayout root instead of a
 * RoundLayout.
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

public final class PopupKidSafetyProtectionBinding {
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
   * Same object as rootView, so lay and getRoot return one view and the layout needs no separate
   * id for it.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  public PopupKidSafetyProtectionBinding(@NonNull RoundLinearLayout rootView,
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

  @NonNull
  public static PopupKidSafetyProtectionBinding bind(@NonNull View rootView) {
    int id;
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

      // The root view itself serves as "lay"
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      // The root was already cast above, so a root that is not a RoundLinearLayout throws
      // ClassCastException before title and titleLayout are checked.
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

      // Receives rootView twice, once as the root and once as lay, so both fields point at one
      // view.
      return new PopupKidSafetyProtectionBinding((RoundLinearLayout) rootView, cancelLay,
          cancelText, content, determineLay, determineText, lay, title, titleLayout);
    }
    // Reached after any of the seven null checks breaks out; the resource name of the stored id
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
