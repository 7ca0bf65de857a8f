/*
 * Binds the activity_friend_apply layout. inflate creates the view tree and forwards its root to
 * bind. bind looks up each required child by id and hands the results to the constructor, which
 * stores them in public final fields. The title bar is kept as a nested LayCommonTitleBinding.
 * Layout containers from the app's own view package, such as the shadow and rounded layouts, are
 * found the same way as platform widgets. A missing child ends binding with a NullPointerException
 * naming its id, so no instance is built with gaps.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;

public final class ActivityFriendApplyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final EditText etApplyMsg;

  @NonNull
  public final EditText etRemarksMsg;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLinearLayout layAvatar;

  @NonNull
  public final ShadowRelativeLayout layGroup;

  @NonNull
  public final ShadowLinearLayout layUserInfo;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvApplySource;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvMessageLength;

  @NonNull
  public final TextView tvRemarksLength;

  /**
   * Only stores the views that bind has already found, in lookup order, and does no checking of
   * its own.
   */
  public ActivityFriendApplyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComplete,
      @NonNull EditText etApplyMsg, @NonNull EditText etRemarksMsg, @NonNull ImageView ivAvatar,
      @NonNull RoundLinearLayout layAvatar, @NonNull ShadowRelativeLayout layGroup,
      @NonNull ShadowLinearLayout layUserInfo, @NonNull TextView nickName,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvApplySource,
      @NonNull TextView tvGender, @NonNull TextView tvMessageLength,
      @NonNull TextView tvRemarksLength) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.etApplyMsg = etApplyMsg;
    this.etRemarksMsg = etRemarksMsg;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layGroup = layGroup;
    this.layUserInfo = layUserInfo;
    this.nickName = nickName;
    this.titleBar = titleBar;
    this.tvApplySource = tvApplySource;
    this.tvGender = tvGender;
    this.tvMessageLength = tvMessageLength;
    this.tvRemarksLength = tvRemarksLength;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout parameters; addView then
    // attaches the root when asked, and throws NullPointerException if parent is null at that
    // point.
    View root = inflater.inflate(R.layout.activity_friend_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendApplyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // id is set before each search and read after the block, so a break reports the first missing
    // view in this order; for example, a layout without et_remarks_msg binds btn_complete and
    // et_apply_msg, then exits and searches nothing further.
    missingId: {
      id = R.id.btn_complete;
      // btn_complete is typed TextView here, while the feedback binding types the same id as
      // RoundLayout; each binding uses the class from its own layout, and a mismatch throws
      // ClassCastException on assignment.
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.et_apply_msg;
      EditText etApplyMsg = ViewBindings.findChildViewById(rootView, id);
      if (etApplyMsg == null) {
        break missingId;
      }

      id = R.id.et_remarks_msg;
      EditText etRemarksMsg = ViewBindings.findChildViewById(rootView, id);
      if (etRemarksMsg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_group;
      ShadowRelativeLayout layGroup = ViewBindings.findChildViewById(rootView, id);
      if (layGroup == null) {
        break missingId;
      }

      id = R.id.lay_user_info;
      ShadowLinearLayout layUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layUserInfo == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept only long enough to be wrapped by LayCommonTitleBinding.bind; that nested binding is
      // what reaches the titleBar field.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_apply_source;
      TextView tvApplySource = ViewBindings.findChildViewById(rootView, id);
      if (tvApplySource == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_message_length;
      TextView tvMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLength == null) {
        break missingId;
      }

      id = R.id.tv_remarks_length;
      TextView tvRemarksLength = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarksLength == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root is
      // of another type.
      return new ActivityFriendApplyBinding((LinearLayout) rootView, btnComplete, etApplyMsg,
          etRemarksMsg, ivAvatar, layAvatar, layGroup, layUserInfo, nickName, binding_titleBar,
          tvApplySource, tvGender, tvMessageLength, tvRemarksLength);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/entry name
    // for the message, such as one ending in id/et_remarks_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
