/*
 * Holds typed references to the home screen layout, with a RelativeLayout root. That layout
 * contains a radar area with background images, avatar views, an unread count badge and a nested
 * option layout bound through LayHomeOptionBinding. bind resolves eighteen children in order and
 * stops at the first missing one with an exception naming it. One child is an included layout,
 * which bind binds through LayHomeOptionBinding rather than storing as a view. Two ids, center and
 * top, are read from dependency R classes instead of the app's own.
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

import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class FragmentHomeBinding {
  public final RelativeLayout rootView;

  public final ImageView bgCompess;

  public final ImageView bgScan;

  public final RelativeLayout btnJumpMessage;

  /**
   * 打开抽屉按钮
   */
  public final ImageView btnOpenDrawer;

  /**
   * 雷达中心
   */
  public final FrameLayout center;

  public final ImageView ivAvatar;

  public final ImageView ivAvatarFrame;

  public final ImageView ivBubble;

  public final LinearLayout layActivityList;

  public final FrameLayout layAvatar;

  public final RoundLinearLayout layAvatarBorder;

  /**
   * A binding object, not a view: it wraps the included layout found under the layOption id and
   * exposes that layout's own children.
   */
  public final LayHomeOptionBinding layOption;

  public final RelativeLayout layRadar;

  public final FrameLayout layRadarView;

  public final RoundLayout layUnreadCount;

  /**
   * Typed as plain View, so callers get no subclass methods without a cast.
   */
  public final View top;

  public final TextView tvDebug;

  public final TextView tvUnreadCount;

  /**
   * Stores references without checks. Non-null values, including the nested layOption binding,
   * come from bind having resolved each one.
   */
  public FragmentHomeBinding(RelativeLayout rootView, ImageView bgCompess,
      ImageView bgScan, RelativeLayout btnJumpMessage,
      ImageView btnOpenDrawer, FrameLayout center, ImageView ivAvatar,
      ImageView ivAvatarFrame, ImageView ivBubble,
      LinearLayout layActivityList, FrameLayout layAvatar,
      RoundLinearLayout layAvatarBorder, LayHomeOptionBinding layOption,
      RelativeLayout layRadar, FrameLayout layRadarView,
      RoundLayout layUnreadCount, View top, TextView tvDebug,
      TextView tvUnreadCount) {
    this.rootView = rootView;
    this.bgCompess = bgCompess;
    this.bgScan = bgScan;
    this.btnJumpMessage = btnJumpMessage;
    this.btnOpenDrawer = btnOpenDrawer;
    this.center = center;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivBubble = ivBubble;
    this.layActivityList = layActivityList;
    this.layAvatar = layAvatar;
    this.layAvatarBorder = layAvatarBorder;
    this.layOption = layOption;
    this.layRadar = layRadar;
    this.layRadarView = layRadarView;
    this.layUnreadCount = layUnreadCount;
    this.top = top;
    this.tvDebug = tvDebug;
    this.tvUnreadCount = tvUnreadCount;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null for addView. In either case the layout is
   * inflated detached first.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all eighteen ids; the first one that cannot be found
   * is reported.
   */
  public static FragmentHomeBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bgCompess;
      ImageView bgCompess = ViewBindings.findChildViewById(rootView, id);
      if (bgCompess == null) {
        break missingId;
      }

      id = R.id.bgScan;
      ImageView bgScan = ViewBindings.findChildViewById(rootView, id);
      if (bgScan == null) {
        break missingId;
      }

      id = R.id.btnJumpMessage;
      RelativeLayout btnJumpMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpMessage == null) {
        break missingId;
      }

      id = R.id.btnOpenDrawer;
      ImageView btnOpenDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDrawer == null) {
        break missingId;
      }

      // The constant comes from a dependency's R class, not the app's R. The lookup matches
      // whatever view in this layout carries that id value.
      id = com.google.android.flexbox.R.id.center;
      FrameLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivBubble;
      ImageView ivBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.layActivityList;
      LinearLayout layActivityList = ViewBindings.findChildViewById(rootView, id);
      if (layActivityList == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      FrameLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatarBorder;
      RoundLinearLayout layAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarBorder == null) {
        break missingId;
      }

      id = R.id.layOption;
      // Looked up as a plain View because it is the root of an included layout. It is then handed
      // to that layout's own binding.
      View layOptionView = ViewBindings.findChildViewById(rootView, id);
      if (layOptionView == null) {
        break missingId;
      }
      // This nested bind does its own child checks and can throw its own missing-view exception.
      // That exception, not the one below, would then name a view inside the included layout.
      LayHomeOptionBinding layOption = LayHomeOptionBinding.bind(layOptionView);

      id = R.id.layRadar;
      RelativeLayout layRadar = ViewBindings.findChildViewById(rootView, id);
      if (layRadar == null) {
        break missingId;
      }

      id = R.id.layRadarView;
      FrameLayout layRadarView = ViewBindings.findChildViewById(rootView, id);
      if (layRadarView == null) {
        break missingId;
      }

      id = R.id.layUnreadCount;
      RoundLayout layUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (layUnreadCount == null) {
        break missingId;
      }

      // Like center, this id is read from a dependency's R class. A missing view still breaks with
      // id holding this value.
      id = com.google.android.material.R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvDebug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups and the nested bind succeed. The root is cast to
      // RelativeLayout here.
      return new FragmentHomeBinding((RelativeLayout) rootView, bgCompess, bgScan, btnJumpMessage,
          btnOpenDrawer, center, ivAvatar, ivAvatarFrame, ivBubble, layActivityList, layAvatar,
          layAvatarBorder, layOption, layRadar, layRadarView, layUnreadCount, top, tvDebug,
          tvUnreadCount);
    }
    // Uses whichever id was assigned last before the break to build the name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
