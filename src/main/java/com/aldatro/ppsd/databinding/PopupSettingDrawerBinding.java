/*
 * Binds a drawer-style popup with twenty child views to typed fields: sixteen btn-prefixed
 * LinearLayouts, one RoundLayout, a LinearLayout named lay and two TextViews. bind searches for
 * them one at a time in alphabetical field order. It stops at the first id that is not found and
 * throws a NullPointerException carrying that id's resource name. The binding object is created
 * only after every lookup succeeds, so callers never receive a partly filled instance.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupSettingDrawerBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnApplyLeader;

  @NonNull
  public final LinearLayout btnBrowsingHistory;

  @NonNull
  public final LinearLayout btnClub;

  @NonNull
  public final LinearLayout btnCreateEvent;

  @NonNull
  public final LinearLayout btnFindEvent;

  @NonNull
  public final LinearLayout btnInviteCode;

  @NonNull
  public final LinearLayout btnInviteFriend;

  @NonNull
  public final RoundLayout btnJumpPersonalHome;

  @NonNull
  public final LinearLayout btnMineDraft;

  @NonNull
  public final LinearLayout btnMineEvent;

  @NonNull
  public final LinearLayout btnMineMate;

  @NonNull
  public final LinearLayout btnMineQrcode;

  @NonNull
  public final LinearLayout btnProblem;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final LinearLayout btnTodayFortune;

  @NonNull
  public final LinearLayout btnUserPassport;

  /**
   * lay is required like every other field; bind throws if the layout has no view with R.id.lay.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final TextView mateFailTip;

  @NonNull
  public final TextView tvDraftCount;

  /**
   * Parameters follow the same order as the lookups in bind, which passes its locals by position.
   * Reordering either side swaps views between fields without a compile error wherever the types
   * match.
   */
  public PopupSettingDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnApplyLeader, @NonNull LinearLayout btnBrowsingHistory,
      @NonNull LinearLayout btnClub, @NonNull LinearLayout btnCreateEvent,
      @NonNull LinearLayout btnFindEvent, @NonNull LinearLayout btnInviteCode,
      @NonNull LinearLayout btnInviteFriend, @NonNull RoundLayout btnJumpPersonalHome,
      @NonNull LinearLayout btnMineDraft, @NonNull LinearLayout btnMineEvent,
      @NonNull LinearLayout btnMineMate, @NonNull LinearLayout btnMineQrcode,
      @NonNull LinearLayout btnProblem, @NonNull LinearLayout btnScan,
      @NonNull LinearLayout btnSetting, @NonNull LinearLayout btnTodayFortune,
      @NonNull LinearLayout btnUserPassport, @NonNull LinearLayout lay,
      @NonNull TextView mateFailTip, @NonNull TextView tvDraftCount) {
    this.rootView = rootView;
    this.btnApplyLeader = btnApplyLeader;
    this.btnBrowsingHistory = btnBrowsingHistory;
    this.btnClub = btnClub;
    this.btnCreateEvent = btnCreateEvent;
    this.btnFindEvent = btnFindEvent;
    this.btnInviteCode = btnInviteCode;
    this.btnInviteFriend = btnInviteFriend;
    this.btnJumpPersonalHome = btnJumpPersonalHome;
    this.btnMineDraft = btnMineDraft;
    this.btnMineEvent = btnMineEvent;
    this.btnMineMate = btnMineMate;
    this.btnMineQrcode = btnMineQrcode;
    this.btnProblem = btnProblem;
    this.btnScan = btnScan;
    this.btnSetting = btnSetting;
    this.btnTodayFortune = btnTodayFortune;
    this.btnUserPassport = btnUserPassport;
    this.lay = lay;
    this.mateFailTip = mateFailTip;
    this.tvDraftCount = tvDraftCount;
  }

  /**
   * Expects a root whose descendants include all twenty ids. The lookups do not depend on one
   * another, so their order only decides which missing id is reported, never the result on
   * success.
   */
  @NonNull
  public static PopupSettingDrawerBinding bind(@NonNull View rootView) {
    // Tracks the id being searched; each step overwrites it before calling findChildViewById, so
    // on a break it identifies the first absent view. A layout missing both btnScan and
    // tvDraftCount reports only btnScan, because the search stops there.
    int id;
    missingId: {
      id = R.id.btnApplyLeader;
      LinearLayout btnApplyLeader = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLeader == null) {
        break missingId;
      }

      id = R.id.btnBrowsingHistory;
      LinearLayout btnBrowsingHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowsingHistory == null) {
        break missingId;
      }

      id = R.id.btnClub;
      LinearLayout btnClub = ViewBindings.findChildViewById(rootView, id);
      if (btnClub == null) {
        break missingId;
      }

      id = R.id.btnCreateEvent;
      LinearLayout btnCreateEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateEvent == null) {
        break missingId;
      }

      id = R.id.btnFindEvent;
      LinearLayout btnFindEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnFindEvent == null) {
        break missingId;
      }

      id = R.id.btnInviteCode;
      LinearLayout btnInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteCode == null) {
        break missingId;
      }

      id = R.id.btnInviteFriend;
      LinearLayout btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      // This entry is looked up as RoundLayout. findChildViewById is generic, so the declared
      // local type drives the cast, and a view of a different class under this id fails with
      // ClassCastException instead of the missing-view exception.
      id = R.id.btnJumpPersonalHome;
      RoundLayout btnJumpPersonalHome = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpPersonalHome == null) {
        break missingId;
      }

      id = R.id.btnMineDraft;
      LinearLayout btnMineDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnMineDraft == null) {
        break missingId;
      }

      id = R.id.btnMineEvent;
      LinearLayout btnMineEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnMineEvent == null) {
        break missingId;
      }

      id = R.id.btnMineMate;
      LinearLayout btnMineMate = ViewBindings.findChildViewById(rootView, id);
      if (btnMineMate == null) {
        break missingId;
      }

      id = R.id.btnMineQrcode;
      LinearLayout btnMineQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnMineQrcode == null) {
        break missingId;
      }

      id = R.id.btnProblem;
      LinearLayout btnProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnProblem == null) {
        break missingId;
      }

      id = R.id.btnScan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnTodayFortune;
      LinearLayout btnTodayFortune = ViewBindings.findChildViewById(rootView, id);
      if (btnTodayFortune == null) {
        break missingId;
      }

      id = R.id.btnUserPassport;
      LinearLayout btnUserPassport = ViewBindings.findChildViewById(rootView, id);
      if (btnUserPassport == null) {
        break missingId;
      }

      id = R.id.lay;
      LinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.mateFailTip;
      TextView mateFailTip = ViewBindings.findChildViewById(rootView, id);
      if (mateFailTip == null) {
        break missingId;
      }

      id = R.id.tvDraftCount;
      TextView tvDraftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftCount == null) {
        break missingId;
      }

      // Reached only when all twenty locals are non-null. The root cast to RelativeLayout is the
      // last check, so a root of another type fails here with ClassCastException.
      return new PopupSettingDrawerBinding((RelativeLayout) rootView, btnApplyLeader,
          btnBrowsingHistory, btnClub, btnCreateEvent, btnFindEvent, btnInviteCode, btnInviteFriend,
          btnJumpPersonalHome, btnMineDraft, btnMineEvent, btnMineMate, btnMineQrcode, btnProblem,
          btnScan, btnSetting, btnTodayFortune, btnUserPassport, lay, mateFailTip, tvDraftCount);
    }
    // Runs only after a break. The message is the fixed prefix followed by the package:type/name
    // string of the failing id, for example ending in id/btnClub when that entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
