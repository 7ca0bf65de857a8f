/*
 * Binds the activity_avatar_frame layout to eleven typed child references plus its root. inflate
 * builds the view tree and optionally attaches it; bind then resolves each child by id in a fixed
 * order, wraps the included title in its own binding and returns the holder. The first child not
 * found ends binding with a NullPointerException naming its resource id, so a binding returned by
 * bind has every field set.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityAvatarFrameBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView avatarFrameSource;

  @NonNull
  public final TextView avatarFrameStatus;

  /**
   * Declared as the app's RoundLayout, so the view under btn_set_avatar_frame must be that class
   * for the typed lookup to succeed.
   */
  @NonNull
  public final RoundLayout btnSetAvatarFrame;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final FrameLayout lay;

  @NonNull
  public final RoundLayout layAvatar;

  /**
   * Binding for the included title, not the raw included view.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  /**
   * bind only finds this list and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout topBg;

  @NonNull
  public final TextView tvSetAvatarFrame;

  /**
   * Stores all twelve references unchecked; use bind or inflate to get verified ones.
   */
  public ActivityAvatarFrameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avatarFrameSource, @NonNull TextView avatarFrameStatus,
      @NonNull RoundLayout btnSetAvatarFrame, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame, @NonNull FrameLayout lay, @NonNull RoundLayout layAvatar,
      @NonNull LayCommonTitleBinding layTitle, @NonNull RecyclerView rv,
      @NonNull RelativeLayout topBg, @NonNull TextView tvSetAvatarFrame) {
    this.rootView = rootView;
    this.avatarFrameSource = avatarFrameSource;
    this.avatarFrameStatus = avatarFrameStatus;
    this.btnSetAvatarFrame = btnSetAvatarFrame;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layTitle = layTitle;
    this.rv = rv;
    this.topBg = topBg;
    this.tvSetAvatarFrame = tvSetAvatarFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; with attachToParent true the root is added next,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarFrameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.avatar_frame_source;
      TextView avatarFrameSource = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameSource == null) {
        break missingId;
      }

      id = R.id.avatar_frame_status;
      TextView avatarFrameStatus = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameStatus == null) {
        break missingId;
      }

      id = R.id.btn_set_avatar_frame;
      RoundLayout btnSetAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.lay;
      FrameLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The nested bind may itself throw when the title layout lacks one of its views.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.top_bg;
      RelativeLayout topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_set_avatar_frame;
      TextView tvSetAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAvatarFrame == null) {
        break missingId;
      }

      // Cast requires the layout's root to be a LinearLayout.
      return new ActivityAvatarFrameBinding((LinearLayout) rootView, avatarFrameSource,
          avatarFrameStatus, btnSetAvatarFrame, ivAvatar, ivAvatarFrame, lay, layAvatar,
          binding_layTitle, rv, topBg, tvSetAvatarFrame);
    }
    // id is the one whose lookup failed; e.g. without rv, the message names rv after the first
    // eight lookups, title binding included, succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
