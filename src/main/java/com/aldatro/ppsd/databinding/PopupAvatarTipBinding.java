/*
 * Binds seven required views of a FrameLayout-rooted tree to final fields: one ImageView, two
 * RoundLayout views and four TextViews. bind checks them in a fixed order. It either returns a
 * complete holder or throws a NullPointerException naming the first id it could not find. getRoot
 * returns the FrameLayout that was passed in.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupAvatarTipBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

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
  public final TextView title;

  /**
   * Takes the references as given, so a direct caller gets no check that they are non-null or
   * belong to one tree.
   */
  public PopupAvatarTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull RoundLayout cancelLay, @NonNull TextView cancelText, @NonNull TextView content,
      @NonNull RoundLayout determineLay, @NonNull TextView determineText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cancelLay = cancelLay;
    this.cancelText = cancelText;
    this.content = content;
    this.determineLay = determineLay;
    this.determineText = determineText;
    this.title = title;
  }

  @NonNull
  public static PopupAvatarTipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the error path below knows which view was missing. For
    // example, with cancel_text absent, btn_close and cancel_lay are found, cancel_text fails, and
    // determine_lay, determine_text and title are never searched.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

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

      // content and title use the same ids as in PopupAnonymousAgreementBinding, but each bind
      // searches only the rootView it was given.
      id = R.id.content;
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupAvatarTipBinding((FrameLayout) rootView, btnClose, cancelLay, cancelText,
          content, determineLay, determineText, title);
    }
    // The message carries the package:type/entry name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
