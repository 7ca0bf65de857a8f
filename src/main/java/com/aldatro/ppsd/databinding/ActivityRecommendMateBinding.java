/*
 * Binds the activity_recommend_mate layout to an object holding its root LinearLayout and thirteen
 * views: two ShadowLayout buttons, text views, image views, rounded containers, a FlexboxLayout
 * and a nested title-bar binding. inflate loads the layout and forwards its root to bind. bind
 * looks up the thirteen ids in a fixed order and either builds the binding or throws naming the
 * first missing id. Every field is final and non-null once construction succeeds, so callers never
 * need to null-check them.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.lihang.ShadowLayout;

public final class ActivityRecommendMateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final ShadowLayout btnJumpChat;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMateType;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final FlexboxLayout layFlexbox;

  @NonNull
  public final RoundLinearLayout layMateType;

  @NonNull
  public final TextView nickName;

  /**
   * Holds a binding rather than a view, so the title bar's children are reached through
   * LayCommonTitleBinding and its root through that binding.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMateName;

  public ActivityRecommendMateBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnFollow, @NonNull ShadowLayout btnJumpChat,
      @NonNull TextView content, @NonNull TextView ipAddress, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMateType, @NonNull RoundLayout layAvatar,
      @NonNull FlexboxLayout layFlexbox, @NonNull RoundLinearLayout layMateType,
      @NonNull TextView nickName, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvFollow, @NonNull TextView tvMateName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnJumpChat = btnJumpChat;
    this.content = content;
    this.ipAddress = ipAddress;
    this.ivAvatar = ivAvatar;
    this.ivMateType = ivMateType;
    this.layAvatar = layAvatar;
    this.layFlexbox = layFlexbox;
    this.layMateType = layMateType;
    this.nickName = nickName;
    this.titleBar = titleBar;
    this.tvFollow = tvFollow;
    this.tvMateName = tvMateName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent; the
    // add happens below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_recommend_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendMateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and each sets id first, so if both btn_follow and
    // tv_mate_name are absent, only btn_follow is reported.
    missingId: {
      id = R.id.btn_follow;
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_jump_chat;
      ShadowLayout btnJumpChat = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpChat == null) {
        break missingId;
      }

      // This id comes from the Lottie library's R class rather than the app's own R, so the lookup
      // finds whatever view in this layout carries that library-declared id.
      id = com.airbnb.lottie.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_mate_type;
      ImageView ivMateType = ViewBindings.findChildViewById(rootView, id);
      if (ivMateType == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_flexbox;
      FlexboxLayout layFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (layFlexbox == null) {
        break missingId;
      }

      id = R.id.lay_mate_type;
      RoundLinearLayout layMateType = ViewBindings.findChildViewById(rootView, id);
      if (layMateType == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Binding the included title bar here means a missing child inside it surfaces as that
      // binding's own exception, before tv_follow and tv_mate_name are checked.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_mate_name;
      TextView tvMateName = ViewBindings.findChildViewById(rootView, id);
      if (tvMateName == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded by this point; the cast of rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityRecommendMateBinding((LinearLayout) rootView, btnFollow, btnJumpChat,
          content, ipAddress, ivAvatar, ivMateType, layAvatar, layFlexbox, layMateType, nickName,
          binding_titleBar, tvFollow, tvMateName);
    }
    // getResourceName gives the full package:type/entry name for id, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
