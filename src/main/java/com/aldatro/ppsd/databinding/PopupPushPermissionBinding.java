/*
 * Binds a push permission popup with a cancel text, a content text and a confirm button made of a
 * RoundLayout wrapping a TextView. The root here is a FrameLayout. bind finds the four children by
 * id in order and throws a NullPointerException naming the first one absent. Otherwise it casts
 * the root and builds the binding.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupPushPermissionBinding {
  /**
   * Unlike most of the popups above, the root type here is FrameLayout, so bind requires a
   * FrameLayout view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLayout determineLay;

  @NonNull
  public final TextView determineText;

  public PopupPushPermissionBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView content, @NonNull RoundLayout determineLay,
      @NonNull TextView determineText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.content = content;
    this.determineLay = determineLay;
    this.determineText = determineText;
  }

  @NonNull
  public static PopupPushPermissionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the missing view's id, so the exception
    // below can name it.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      // Reached only after all four lookups succeed; passing a root that is not a FrameLayout
      // throws ClassCastException.
      return new PopupPushPermissionBinding((FrameLayout) rootView, btnCancel, content, determineLay,
          determineText);
    }
    // Converts the saved id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
