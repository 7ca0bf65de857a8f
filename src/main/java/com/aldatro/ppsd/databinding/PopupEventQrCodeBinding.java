/*
 * Wraps a FrameLayout root and four descendant views, three ImageViews and a TextView, found by
 * resource id and held in final fields. bind resolves them in a fixed order and either returns the
 * instance or throws, naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupEventQrCodeBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView nickName;

  public PopupEventQrCodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivQrCode, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.nickName = nickName;
  }

  @NonNull
  public static PopupEventQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, so if ivQrCode is absent the exception names
    // ivQrCode and nickName is never looked up.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById returns null when no view below rootView has the id; a view of another
      // class under it throws ClassCastException here.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new PopupEventQrCodeBinding((FrameLayout) rootView, btnClose, ivAvatar, ivQrCode,
          nickName);
    }
    // The message uses the full name from getResourceName, of the form package:id/ivQrCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
