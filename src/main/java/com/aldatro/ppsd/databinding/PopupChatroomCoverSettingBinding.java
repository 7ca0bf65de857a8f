/*
 * Holds typed references to the views of a popup whose root is a RelativeLayout: a close image, a
 * ShadowLayout button, a cover image and three text views. bind looks up each child by id under
 * the given root in a fixed order and builds the holder only when all six are found. The first id
 * that is missing stops the walk and is thrown as a NullPointerException that carries its resource
 * name.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupChatroomCoverSettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvChatroomCoverTip;

  @NonNull
  public final TextView tvComplete;

  public PopupChatroomCoverSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull ShadowLayout btnComplete, @NonNull ImageView ivCover,
      @NonNull TextView title, @NonNull TextView tvChatroomCoverTip,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.ivCover = ivCover;
    this.title = title;
    this.tvChatroomCoverTip = tvChatroomCoverTip;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public static PopupChatroomCoverSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // This id comes from the com.airbnb.lottie R class rather than the app's R. It is still
      // looked up under this root and reported the same way as the others.
      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_chatroom_cover_tip;
      TextView tvChatroomCoverTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChatroomCoverTip == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, not the missing-view error.
      return new PopupChatroomCoverSettingBinding((RelativeLayout) rootView, btnClose, btnComplete,
          ivCover, title, tvChatroomCoverTip, tvComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
