/*
 * Binds activity_club_setting, a LinearLayout holding five LinearLayout items and one TextView
 * named as buttons, an admin section in a ShadowLinearLayout, and a common title bar under the id
 * lay_title. inflate builds the tree and passes it to bind; bind resolves the eight children in
 * order and either returns a binding with all of them or throws naming the first one absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ActivityClubSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnComplaintClub;

  /**
   * Unlike the other btn fields this one is a TextView, so the view with id btn_exit_club must be
   * of that type.
   */
  @NonNull
  public final TextView btnExitClub;

  @NonNull
  public final LinearLayout btnMoreClubList;

  @NonNull
  public final LinearLayout btnSendNotice;

  @NonNull
  public final LinearLayout btnShareClub;

  @NonNull
  public final LinearLayout btnTransferClub;

  @NonNull
  public final ShadowLinearLayout layClubAdmin;

  /**
   * Named layTitle here where other screens use titleBar; it is bound from the lay_title id, not
   * title_bar.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  /**
   * Parameter order matches field order, and bind passes the views in exactly this order.
   */
  public ActivityClubSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnComplaintClub, @NonNull TextView btnExitClub,
      @NonNull LinearLayout btnMoreClubList, @NonNull LinearLayout btnSendNotice,
      @NonNull LinearLayout btnShareClub, @NonNull LinearLayout btnTransferClub,
      @NonNull ShadowLinearLayout layClubAdmin, @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.btnComplaintClub = btnComplaintClub;
    this.btnExitClub = btnExitClub;
    this.btnMoreClubList = btnMoreClubList;
    this.btnSendNotice = btnSendNotice;
    this.btnShareClub = btnShareClub;
    this.btnTransferClub = btnTransferClub;
    this.layClubAdmin = layClubAdmin;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs the root's layout params at this step; addView below needs it
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_club_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each branch records its id first and breaks on null; with every row present but
    // lay_club_admin absent, id ends as R.id.lay_club_admin.
    missingId: {
      id = R.id.btn_complaint_club;
      LinearLayout btnComplaintClub = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaintClub == null) {
        break missingId;
      }

      id = R.id.btn_exit_club;
      TextView btnExitClub = ViewBindings.findChildViewById(rootView, id);
      if (btnExitClub == null) {
        break missingId;
      }

      id = R.id.btn_more_club_list;
      LinearLayout btnMoreClubList = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreClubList == null) {
        break missingId;
      }

      id = R.id.btn_send_notice;
      LinearLayout btnSendNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnSendNotice == null) {
        break missingId;
      }

      id = R.id.btn_share_club;
      LinearLayout btnShareClub = ViewBindings.findChildViewById(rootView, id);
      if (btnShareClub == null) {
        break missingId;
      }

      id = R.id.btn_transfer_club;
      LinearLayout btnTransferClub = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferClub == null) {
        break missingId;
      }

      id = R.id.lay_club_admin;
      ShadowLinearLayout layClubAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layClubAdmin == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Turns the found title view into its binding, and the binding, not the raw view, is what
      // the field holds.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      return new ActivityClubSettingBinding((LinearLayout) rootView, btnComplaintClub, btnExitClub,
          btnMoreClubList, btnSendNotice, btnShareClub, btnTransferClub, layClubAdmin,
          binding_layTitle);
    }
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve instead of
    // returning a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
