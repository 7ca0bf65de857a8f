/*
 * Holds direct references to the views of the activity_club_info_setting layout so callers can
 * reach them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which build the view tree from the layout resource and hand its root to bind, or they
 * call bind directly on a tree that already exists. bind looks up each required child by id in a
 * fixed order and either passes all of them to the constructor or throws, naming the first id it
 * could not find. Once built, every field is final and points into the single tree returned by
 * getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/**
 * Instances hold no state beyond the view references the constructor sets once; nothing is
 * reassigned afterwards.
 */
public final class ActivityClubInfoSettingBinding {
  /**
   * Outermost view of the layout; bind casts the view it is given to LinearLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout auditNoteRedDot;

  @NonNull
  public final RoundLayout auditUserRedDot;

  @NonNull
  public final LinearLayout btnAuditAddAdmin;

  @NonNull
  public final ConstraintLayout btnAuditJoin;

  @NonNull
  public final ConstraintLayout btnAuditNote;

  @NonNull
  public final LinearLayout btnAuditSetTop;

  @NonNull
  public final LinearLayout btnBlackList;

  @NonNull
  public final RoundLayout btnCreateNote;

  @NonNull
  public final ImageView btnJoinClub;

  @NonNull
  public final TextView btnModifyClubBg;

  @NonNull
  public final TextView btnModifyClubInfo;

  @NonNull
  public final RoundLayout btnToComment;

  @NonNull
  public final ImageView ivAuditJoin;

  @NonNull
  public final ImageView ivAuditNote;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tipBgTv;

  @NonNull
  public final TextView tipDataTv;

  @NonNull
  public final TextView tipInfoTv;

  @NonNull
  public final TextView tipToolTv;

  /**
   * Unlike the other fields, this is a nested binding object for an included layout, built by
   * LayCommonTitleBinding.bind on the view found under title_bar, so the title bar's own children
   * are reached through it.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvClubContent;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvTodayCommentCount;

  @NonNull
  public final TextView tvTodayNoteCount;

  @NonNull
  public final TextView tvTodayUserCount;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final TextView tvYesterdayCommentCount;

  @NonNull
  public final TextView tvYesterdayNoteCount;

  @NonNull
  public final TextView tvYesterdayUserCount;

  /**
   * Only stores the references and performs no null or type checks of its own; bind is what
   * guarantees that every argument was found in the same tree.
   */
  public ActivityClubInfoSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout auditNoteRedDot, @NonNull RoundLayout auditUserRedDot,
      @NonNull LinearLayout btnAuditAddAdmin, @NonNull ConstraintLayout btnAuditJoin,
      @NonNull ConstraintLayout btnAuditNote, @NonNull LinearLayout btnAuditSetTop,
      @NonNull LinearLayout btnBlackList, @NonNull RoundLayout btnCreateNote,
      @NonNull ImageView btnJoinClub, @NonNull TextView btnModifyClubBg,
      @NonNull TextView btnModifyClubInfo, @NonNull RoundLayout btnToComment,
      @NonNull ImageView ivAuditJoin, @NonNull ImageView ivAuditNote, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull TextView name, @NonNull TextView tipBgTv,
      @NonNull TextView tipDataTv, @NonNull TextView tipInfoTv, @NonNull TextView tipToolTv,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvClubContent,
      @NonNull TextView tvNoteCount, @NonNull TextView tvTodayCommentCount,
      @NonNull TextView tvTodayNoteCount, @NonNull TextView tvTodayUserCount,
      @NonNull TextView tvUserCount, @NonNull TextView tvYesterdayCommentCount,
      @NonNull TextView tvYesterdayNoteCount, @NonNull TextView tvYesterdayUserCount) {
    this.rootView = rootView;
    this.auditNoteRedDot = auditNoteRedDot;
    this.auditUserRedDot = auditUserRedDot;
    this.btnAuditAddAdmin = btnAuditAddAdmin;
    this.btnAuditJoin = btnAuditJoin;
    this.btnAuditNote = btnAuditNote;
    this.btnAuditSetTop = btnAuditSetTop;
    this.btnBlackList = btnBlackList;
    this.btnCreateNote = btnCreateNote;
    this.btnJoinClub = btnJoinClub;
    this.btnModifyClubBg = btnModifyClubBg;
    this.btnModifyClubInfo = btnModifyClubInfo;
    this.btnToComment = btnToComment;
    this.ivAuditJoin = ivAuditJoin;
    this.ivAuditNote = ivAuditNote;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.name = name;
    this.tipBgTv = tipBgTv;
    this.tipDataTv = tipDataTv;
    this.tipInfoTv = tipInfoTv;
    this.tipToolTv = tipToolTv;
    this.titleBar = titleBar;
    this.tvClubContent = tvClubContent;
    this.tvNoteCount = tvNoteCount;
    this.tvTodayCommentCount = tvTodayCommentCount;
    this.tvTodayNoteCount = tvTodayNoteCount;
    this.tvTodayUserCount = tvTodayUserCount;
    this.tvUserCount = tvUserCount;
    this.tvYesterdayCommentCount = tvYesterdayCommentCount;
    this.tvYesterdayNoteCount = tvYesterdayNoteCount;
    this.tvYesterdayUserCount = tvYesterdayUserCount;
  }

  /**
   * Returns the same root LinearLayout on every call; the view fields all lie beneath it, so
   * attaching this one view attaches the whole screen.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams for the root, so the
    // root's layout attributes are not applied and the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent still supplies the LayoutParams type for the root's layout
    // attributes, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_club_info_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same lookups as any tree passed to bind directly.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout, whether inflated here or elsewhere; each
   * lookup uses ViewBindings.findChildViewById, which searches the views beneath rootView rather
   * than matching rootView itself.
   */
  @NonNull
  public static ActivityClubInfoSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, and id is overwritten before each one, so at a break id still
      // holds the id of the view that was missing. Example: if auditNoteRedDot is found but
      // auditUserRedDot is not, the block is left at the second check with id equal to
      // R.id.auditUserRedDot, and every later lookup is skipped.
      id = R.id.auditNoteRedDot;
      RoundLayout auditNoteRedDot = ViewBindings.findChildViewById(rootView, id);
      if (auditNoteRedDot == null) {
        break missingId;
      }

      id = R.id.auditUserRedDot;
      RoundLayout auditUserRedDot = ViewBindings.findChildViewById(rootView, id);
      if (auditUserRedDot == null) {
        break missingId;
      }

      id = R.id.btnAuditAddAdmin;
      LinearLayout btnAuditAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditAddAdmin == null) {
        break missingId;
      }

      id = R.id.btnAuditJoin;
      ConstraintLayout btnAuditJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditJoin == null) {
        break missingId;
      }

      id = R.id.btnAuditNote;
      ConstraintLayout btnAuditNote = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditNote == null) {
        break missingId;
      }

      id = R.id.btnAuditSetTop;
      LinearLayout btnAuditSetTop = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditSetTop == null) {
        break missingId;
      }

      id = R.id.btnBlackList;
      LinearLayout btnBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlackList == null) {
        break missingId;
      }

      id = R.id.btnCreateNote;
      RoundLayout btnCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNote == null) {
        break missingId;
      }

      id = R.id.btnJoinClub;
      ImageView btnJoinClub = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinClub == null) {
        break missingId;
      }

      id = R.id.btnModifyClubBg;
      TextView btnModifyClubBg = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyClubBg == null) {
        break missingId;
      }

      id = R.id.btnModifyClubInfo;
      TextView btnModifyClubInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyClubInfo == null) {
        break missingId;
      }

      id = R.id.btnToComment;
      RoundLayout btnToComment = ViewBindings.findChildViewById(rootView, id);
      if (btnToComment == null) {
        break missingId;
      }

      // These resource ids use underscores while the fields are camel case; the id decides which
      // view is found, and the field name only decides how callers reach it.
      id = R.id.iv_auditJoin;
      ImageView ivAuditJoin = ViewBindings.findChildViewById(rootView, id);
      if (ivAuditJoin == null) {
        break missingId;
      }

      id = R.id.iv_auditNote;
      ImageView ivAuditNote = ViewBindings.findChildViewById(rootView, id);
      if (ivAuditNote == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tipBgTv;
      TextView tipBgTv = ViewBindings.findChildViewById(rootView, id);
      if (tipBgTv == null) {
        break missingId;
      }

      id = R.id.tipDataTv;
      TextView tipDataTv = ViewBindings.findChildViewById(rootView, id);
      if (tipDataTv == null) {
        break missingId;
      }

      id = R.id.tipInfoTv;
      TextView tipInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (tipInfoTv == null) {
        break missingId;
      }

      id = R.id.tipToolTv;
      TextView tipToolTv = ViewBindings.findChildViewById(rootView, id);
      if (tipToolTv == null) {
        break missingId;
      }

      // Fetched as a plain View and checked only for presence; LayCommonTitleBinding.bind then
      // binds the included layout's own children, and its result, not this view, is what the
      // constructor receives.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_club_content;
      TextView tvClubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvClubContent == null) {
        break missingId;
      }

      id = R.id.tvNoteCount;
      TextView tvNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCount == null) {
        break missingId;
      }

      id = R.id.tvTodayCommentCount;
      TextView tvTodayCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCommentCount == null) {
        break missingId;
      }

      id = R.id.tvTodayNoteCount;
      TextView tvTodayNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayNoteCount == null) {
        break missingId;
      }

      id = R.id.tvTodayUserCount;
      TextView tvTodayUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayUserCount == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.tvYesterdayCommentCount;
      TextView tvYesterdayCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayCommentCount == null) {
        break missingId;
      }

      id = R.id.tvYesterdayNoteCount;
      TextView tvYesterdayNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayNoteCount == null) {
        break missingId;
      }

      id = R.id.tvYesterdayUserCount;
      TextView tvYesterdayUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayUserCount == null) {
        break missingId;
      }

      // Reached only after every check has passed, so every constructor argument is non-null; the
      // cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityClubInfoSettingBinding((LinearLayout) rootView, auditNoteRedDot,
          auditUserRedDot, btnAuditAddAdmin, btnAuditJoin, btnAuditNote, btnAuditSetTop,
          btnBlackList, btnCreateNote, btnJoinClub, btnModifyClubBg, btnModifyClubInfo,
          btnToComment, ivAuditJoin, ivAuditNote, ivAvatar, layAvatar, name, tipBgTv, tipDataTv,
          tipInfoTv, tipToolTv, binding_titleBar, tvClubContent, tvNoteCount, tvTodayCommentCount,
          tvTodayNoteCount, tvTodayUserCount, tvUserCount, tvYesterdayCommentCount,
          tvYesterdayNoteCount, tvYesterdayUserCount);
    }
    // Runs only after a break. getResourceName turns the id into its full name of the form
    // package:type/entry, so for the example above the name ends in :id/auditUserRedDot.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a missing view at bind time rather than later as a null field; a
    // layout lacking several of these views reports only the first in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
