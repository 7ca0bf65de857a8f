/*
 * Turns the friend-audit screen layout into a typed holder of its views, so callers reach each
 * child through a field instead of looking up ids again. Callers either inflate the layout, which
 * delegates to bind, or call bind on a view tree they already hold. bind finds the ten children in
 * a fixed order and wraps the included title bar in its own binding. It builds the holder only
 * after every lookup succeeds; otherwise it throws before any object is built.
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

import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

/**
 * Every field is final and set only by the constructor, so a holder never changes after bind
 * creates it.
 */
public final class ActivityFriendAuditBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ShadowLinearLayout layApplySource;

  @NonNull
  public final RoundLinearLayout layAvatar;

  @NonNull
  public final ShadowLinearLayout layUserInfo;

  @NonNull
  public final TextView nickName;

  /**
   * Holds a nested binding rather than a raw view; bind builds it from the title-bar view it
   * found.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvApplyMsg;

  @NonNull
  public final TextView tvApplySource;

  @NonNull
  public final TextView tvGender;

  public ActivityFriendAuditBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComplete,
      @NonNull ImageView ivAvatar, @NonNull ShadowLinearLayout layApplySource,
      @NonNull RoundLinearLayout layAvatar, @NonNull ShadowLinearLayout layUserInfo,
      @NonNull TextView nickName, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvApplyMsg, @NonNull TextView tvApplySource, @NonNull TextView tvGender) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivAvatar = ivAvatar;
    this.layApplySource = layApplySource;
    this.layAvatar = layAvatar;
    this.layUserInfo = layUserInfo;
    this.nickName = nickName;
    this.titleBar = titleBar;
    this.tvApplyMsg = tvApplyMsg;
    this.tvApplySource = tvApplySource;
    this.tvGender = tvGender;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityFriendAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attaching is left to
    // the step below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendAuditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // and the code after the block turns that id into a name.
    missingId: {
      id = 2131362033;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = 2131362532;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = 2131362639;
      ShadowLinearLayout layApplySource = ViewBindings.findChildViewById(rootView, id);
      if (layApplySource == null) {
        break missingId;
      }

      id = 2131362643;
      RoundLinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = 2131362823;
      ShadowLinearLayout layUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layUserInfo == null) {
        break missingId;
      }

      id = 2131362976;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = 2131363327;
      // The title bar is found as a plain View because it is then handed to
      // LayCommonTitleBinding.bind, not stored directly.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = 2131363382;
      TextView tvApplyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyMsg == null) {
        break missingId;
      }

      id = 2131363383;
      TextView tvApplySource = ViewBindings.findChildViewById(rootView, id);
      if (tvApplySource == null) {
        break missingId;
      }

      id = 2131363439;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new ActivityFriendAuditBinding((LinearLayout) rootView, btnComplete, ivAvatar,
          layApplySource, layAvatar, layUserInfo, nickName, binding_titleBar, tvApplyMsg,
          tvApplySource, tvGender);
    }
    // Example: if every child up to nickName is found but the title bar is not, id still holds the
    // title-bar id when the block exits, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
