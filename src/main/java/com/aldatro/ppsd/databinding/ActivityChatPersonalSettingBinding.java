/*
 * Holds typed references to the views of the activity_chat_personal_setting layout, whose root is
 * a LinearLayout. inflate builds the layout and hands its root to bind, and bind can also be
 * called directly on a tree that already holds the layout. bind finds each required id under the
 * root in a fixed order and wraps the title view in a LayCommonTitleBinding. It then either builds
 * the binding or throws, naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;
import com.lihang.ShadowLayout;

/**
 * Fields are public final and set once by the constructor, so each instance refers to exactly one
 * view tree.
 */
public final class ActivityChatPersonalSettingBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's top-level element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowFrameLayout btnAddFriend;

  @NonNull
  public final LinearLayout btnBlackList;

  @NonNull
  public final LinearLayout btnClearHistory;

  @NonNull
  public final ShadowFrameLayout btnDeleteFriend;

  /**
   * Typed as the library ShadowLayout, unlike btnAddFriend and btnDeleteFriend, which use
   * ShadowFrameLayout; code that handles these buttons alike must allow for both types.
   */
  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSearchHistory;

  @NonNull
  public final LinearLayout btnSetRemark;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  /**
   * A nested binding over the view with id layTitle; the title bar's own children are reached
   * through it.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  /**
   * Looked up by switch_chat_top; this field and switchMuting are the only ones whose ids use
   * underscores instead of the field's spelling.
   */
  @NonNull
  public final Switch switchChatTop;

  @NonNull
  public final Switch switchMuting;

  @NonNull
  public final TextView tvBlackList;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRemark;

  /**
   * Plain assignment with no checks; bind is the path that ensures every argument was actually
   * found.
   */
  public ActivityChatPersonalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowFrameLayout btnAddFriend, @NonNull LinearLayout btnBlackList,
      @NonNull LinearLayout btnClearHistory, @NonNull ShadowFrameLayout btnDeleteFriend,
      @NonNull ShadowLayout btnFollow, @NonNull LinearLayout btnReport,
      @NonNull LinearLayout btnSearchHistory, @NonNull LinearLayout btnSetRemark,
      @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar,
      @NonNull LayCommonTitleBinding layTitle, @NonNull Switch switchChatTop,
      @NonNull Switch switchMuting, @NonNull TextView tvBlackList, @NonNull TextView tvFollow,
      @NonNull TextView tvNickname, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnBlackList = btnBlackList;
    this.btnClearHistory = btnClearHistory;
    this.btnDeleteFriend = btnDeleteFriend;
    this.btnFollow = btnFollow;
    this.btnReport = btnReport;
    this.btnSearchHistory = btnSearchHistory;
    this.btnSetRemark = btnSetRemark;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layTitle = layTitle;
    this.switchChatTop = switchChatTop;
    this.switchMuting = switchMuting;
    this.tvBlackList = tvBlackList;
    this.tvFollow = tvFollow;
    this.tvNickname = tvNickname;
    this.tvRemark = tvRemark;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root instead of parent. When
    // attachToParent is true, parent must be non-null, and the root is added to it before binding.
    View root = inflater.inflate(R.layout.activity_chat_personal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatPersonalSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing id; only the first
      // missing view in this order is reported.
      id = R.id.btnAddFriend;
      ShadowFrameLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btnBlackList;
      LinearLayout btnBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlackList == null) {
        break missingId;
      }

      id = R.id.btnClearHistory;
      LinearLayout btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btnDeleteFriend;
      ShadowFrameLayout btnDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFriend == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSearchHistory;
      LinearLayout btnSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHistory == null) {
        break missingId;
      }

      id = R.id.btnSetRemark;
      LinearLayout btnSetRemark = ViewBindings.findChildViewById(rootView, id);
      if (btnSetRemark == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title view is wrapped into its nested binding before the remaining switches and text
      // views are checked.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.switch_chat_top;
      Switch switchChatTop = ViewBindings.findChildViewById(rootView, id);
      if (switchChatTop == null) {
        break missingId;
      }

      id = R.id.switch_muting;
      Switch switchMuting = ViewBindings.findChildViewById(rootView, id);
      if (switchMuting == null) {
        break missingId;
      }

      id = R.id.tvBlackList;
      TextView tvBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackList == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityChatPersonalSettingBinding((LinearLayout) rootView, btnAddFriend,
          btnBlackList, btnClearHistory, btnDeleteFriend, btnFollow, btnReport, btnSearchHistory,
          btnSetRemark, ivAvatar, layAvatar, binding_layTitle, switchChatTop, switchMuting,
          tvBlackList, tvFollow, tvNickname, tvRemark);
    }
    // The name comes out as package:type/entry, for example com.aldatro.ppsd:id/tvRemark, and is
    // thrown as a NullPointerException so no half-built binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
