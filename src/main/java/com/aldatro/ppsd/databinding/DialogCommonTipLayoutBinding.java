/*
 * Binds the views of a tip dialog: a title area, a content text, and three labeled button areas in
 * a button row. inflate builds R.layout.dialog_common_tip_layout and passes it to bind. bind
 * resolves each child by ID in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. The root must be a RoundLinearLayout, and it is stored twice, as rootView
 * and as lay.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class DialogCommonTipLayoutBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final RoundLayout cancelLay;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RoundLayout confirmLay;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLayout determineLay;

  @NonNull
  public final TextView determineText;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final LinearLayout layButtons;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Only copies references; nothing here checks for null or that lay and rootView are the same
   * view.
   */
  public DialogCommonTipLayoutBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLayout cancelLay, @NonNull TextView cancelText,
      @NonNull RoundLayout confirmLay, @NonNull TextView confirmText, @NonNull TextView content,
      @NonNull RoundLayout determineLay, @NonNull TextView determineText,
      @NonNull RoundLinearLayout lay, @NonNull LinearLayout layButtons, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.cancelLay = cancelLay;
    this.cancelText = cancelText;
    this.confirmLay = confirmLay;
    this.confirmText = confirmText;
    this.content = content;
    this.determineLay = determineLay;
    this.determineText = determineText;
    this.lay = lay;
    this.layButtons = layButtons;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching is done below so root stays the inflated view.
    View root = inflater.inflate(R.layout.dialog_common_tip_layout, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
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

      id = R.id.confirm_lay;
      RoundLayout confirmLay = ViewBindings.findChildViewById(rootView, id);
      if (confirmLay == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // This ID comes from the Lottie library's R class rather than the app's. The lookup compares
      // only the integer value, so the view in this layout carrying that integer is the one found.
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

      // The root needs no lookup. The cast throws ClassCastException for a root of another type,
      // but only after the seven lookups above have succeeded.
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      id = R.id.lay_buttons;
      LinearLayout layButtons = ViewBindings.findChildViewById(rootView, id);
      if (layButtons == null) {
        break missingId;
      }

      // Taken from the Lottie R class, like content; if this view is missing, the error names
      // whatever getResourceName reports for that integer.
      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new DialogCommonTipLayoutBinding((RoundLinearLayout) rootView, cancelLay, cancelText,
          confirmLay, confirmText, content, determineLay, determineText, lay, layButtons, title,
          titleLayout);
    }
    // Reached only after a break, when id holds the last ID assigned, the one whose lookup
    // returned null. getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
