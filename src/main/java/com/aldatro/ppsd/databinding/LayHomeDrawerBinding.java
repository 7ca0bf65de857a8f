/*
 * Holds typed references to the 21 views of a home drawer panel under a LinearLayout root: an
 * avatar and nickname header, a message tip area, and a set of entry containers named for friend,
 * event, draft, scan, setting and other actions. bind is the only factory. It searches the given
 * root for each id in a fixed order, stops at the first one absent and throws with its name, and
 * otherwise passes all 21 views to the constructor. Callers reach the root through the public
 * rootView field, and the binding holds nothing but these final references.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class LayHomeDrawerBinding {
  /**
   * Root passed to bind, cast to LinearLayout; each of the 21 other fields is a view found beneath
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddFriend;

  @NonNull
  public final LinearLayout btnApplyLeader;

  @NonNull
  public final LinearLayout btnBrowsingHistory;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final LinearLayout btnInviteCode;

  @NonNull
  public final LinearLayout btnInviteFriend;

  @NonNull
  public final LinearLayout btnJoinEvent;

  /**
   * This field and btnSetting are typed RoundLinearLayout rather than LinearLayout; the layout
   * must use that class under these two ids or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout btnJumpMessageNotice;

  @NonNull
  public final LinearLayout btnKidMode;

  @NonNull
  public final LinearLayout btnMineDraft;

  @NonNull
  public final LinearLayout btnMineEvent;

  @NonNull
  public final LinearLayout btnMineMate;

  @NonNull
  public final LinearLayout btnQrCode;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final RoundLinearLayout btnSetting;

  @NonNull
  public final LinearLayout btnTodayFortune;

  /**
   * ivAvatar and nickName are the only ImageView and TextView here; every other child field is a
   * LinearLayout or RoundLinearLayout.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layLastMsg;

  @NonNull
  public final LinearLayout newMessageTip;

  @NonNull
  public final TextView nickName;

  /**
   * The id for this field comes from the Material library's R class rather than the app's; see
   * bind.
   */
  @NonNull
  public final LinearLayout top;

  /**
   * Parameters follow the same order as the fields and as bind's lookups; most are LinearLayout,
   * so swapping two of them still compiles but wires the wrong views to the fields.
   */
  public LayHomeDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAddFriend,
      @NonNull LinearLayout btnApplyLeader, @NonNull LinearLayout btnBrowsingHistory,
      @NonNull LinearLayout btnFeedback, @NonNull LinearLayout btnInviteCode,
      @NonNull LinearLayout btnInviteFriend, @NonNull LinearLayout btnJoinEvent,
      @NonNull RoundLinearLayout btnJumpMessageNotice, @NonNull LinearLayout btnKidMode,
      @NonNull LinearLayout btnMineDraft, @NonNull LinearLayout btnMineEvent,
      @NonNull LinearLayout btnMineMate, @NonNull LinearLayout btnQrCode,
      @NonNull LinearLayout btnScan, @NonNull RoundLinearLayout btnSetting,
      @NonNull LinearLayout btnTodayFortune, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout layLastMsg, @NonNull LinearLayout newMessageTip,
      @NonNull TextView nickName, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnApplyLeader = btnApplyLeader;
    this.btnBrowsingHistory = btnBrowsingHistory;
    this.btnFeedback = btnFeedback;
    this.btnInviteCode = btnInviteCode;
    this.btnInviteFriend = btnInviteFriend;
    this.btnJoinEvent = btnJoinEvent;
    this.btnJumpMessageNotice = btnJumpMessageNotice;
    this.btnKidMode = btnKidMode;
    this.btnMineDraft = btnMineDraft;
    this.btnMineEvent = btnMineEvent;
    this.btnMineMate = btnMineMate;
    this.btnQrCode = btnQrCode;
    this.btnScan = btnScan;
    this.btnSetting = btnSetting;
    this.btnTodayFortune = btnTodayFortune;
    this.ivAvatar = ivAvatar;
    this.layLastMsg = layLastMsg;
    this.newMessageTip = newMessageTip;
    this.nickName = nickName;
    this.top = top;
  }

  @NonNull
  public static LayHomeDrawerBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup so the error path can name the view that failed.
    int id;
    missingId: {
      // Lookups go in this order and the block stops at the first null; for example, if both
      // btn_scan and nick_name are absent, the exception names btn_scan only.
      id = R.id.btn_add_friend;
      LinearLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_apply_leader;
      LinearLayout btnApplyLeader = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLeader == null) {
        break missingId;
      }

      id = R.id.btn_browsing_history;
      LinearLayout btnBrowsingHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowsingHistory == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_invite_code;
      LinearLayout btnInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteCode == null) {
        break missingId;
      }

      id = R.id.btn_invite_friend;
      LinearLayout btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.btn_join_event;
      LinearLayout btnJoinEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinEvent == null) {
        break missingId;
      }

      // The lookup's result is typed as RoundLinearLayout; a view of another class under this id
      // throws ClassCastException instead of being reported as missing.
      id = R.id.btn_jump_message_notice;
      RoundLinearLayout btnJumpMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpMessageNotice == null) {
        break missingId;
      }

      id = R.id.btn_kid_mode;
      LinearLayout btnKidMode = ViewBindings.findChildViewById(rootView, id);
      if (btnKidMode == null) {
        break missingId;
      }

      id = R.id.btn_mine_draft;
      LinearLayout btnMineDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnMineDraft == null) {
        break missingId;
      }

      id = R.id.btn_mine_event;
      LinearLayout btnMineEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnMineEvent == null) {
        break missingId;
      }

      id = R.id.btn_mine_mate;
      LinearLayout btnMineMate = ViewBindings.findChildViewById(rootView, id);
      if (btnMineMate == null) {
        break missingId;
      }

      id = R.id.btn_qr_code;
      LinearLayout btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // Second of the two RoundLinearLayout lookups, with the same class requirement as
      // btn_jump_message_notice.
      id = R.id.btn_setting;
      RoundLinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_today_fortune;
      LinearLayout btnTodayFortune = ViewBindings.findChildViewById(rootView, id);
      if (btnTodayFortune == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay_last_msg;
      LinearLayout layLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (layLastMsg == null) {
        break missingId;
      }

      id = R.id.new_message_tip;
      LinearLayout newMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTip == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // Unlike every other id in this method, this one comes from the Material library's R class;
      // the search and the failure path treat it like the rest.
      id = com.google.android.material.R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast only after all 21 lookups succeed, so a missing child is reported before
      // any mismatch in the root's type; the root must be a LinearLayout.
      return new LayHomeDrawerBinding((LinearLayout) rootView, btnAddFriend, btnApplyLeader,
          btnBrowsingHistory, btnFeedback, btnInviteCode, btnInviteFriend, btnJoinEvent,
          btnJumpMessageNotice, btnKidMode, btnMineDraft, btnMineEvent, btnMineMate, btnQrCode,
          btnScan, btnSetting, btnTodayFortune, ivAvatar, layLastMsg, newMessageTip, nickName, top);
    }
    // getResourceName converts the failed numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
