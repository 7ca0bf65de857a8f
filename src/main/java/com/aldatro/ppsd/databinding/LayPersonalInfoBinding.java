/*
 * Collects 38 required child views of a RelativeLayout-rooted tree into one holder of final public
 * fields. bind searches for each id in a fixed alphabetical order and stores each match in a local
 * of the field's exact type. It builds the holder only after every lookup has succeeded. The first
 * absent id sends control to a shared error path, which throws a NullPointerException with that
 * id's resource name. The views mix platform widgets, this app's RoundLayout, RoundLinearLayout,
 * ShadowRelativeLayout and Text classes, and the ShadowLayout library class, so each id's class in
 * the layout must match its field type.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.Text;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;
import com.lihang.ShadowLayout;

public final class LayPersonalInfoBinding {
  /**
   * The root handed to bind, cast to RelativeLayout. No getRoot accessor is defined in this class,
   * so callers read this field directly.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLinearLayout btnAddInterest;

  @NonNull
  public final RoundLinearLayout btnCoupon;

  @NonNull
  public final RoundLinearLayout btnDraft;

  /**
   * btnEdit, btnSendMsgText and btnShare all use the ShadowRelativeLayout type, so those three ids
   * must be declared with that class in the layout.
   */
  @NonNull
  public final ShadowRelativeLayout btnEdit;

  @NonNull
  public final RelativeLayout btnExpandInfo;

  /**
   * Typed as com.lihang.ShadowLayout from an external library, not a class of this app. A view
   * with this id of any other class fails the typed assignment in bind.
   */
  @NonNull
  public final ShadowLayout btnFollowRl;

  @NonNull
  public final RoundLayout btnGender;

  @NonNull
  public final RoundLinearLayout btnOrder;

  @NonNull
  public final RoundLinearLayout btnRealName;

  @NonNull
  public final RoundLayout btnRegion;

  @NonNull
  public final ShadowRelativeLayout btnSendMsgText;

  @NonNull
  public final ShadowRelativeLayout btnShare;

  @NonNull
  public final RoundLinearLayout btnWallet;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final TextView ipTip;

  @NonNull
  public final ImageView ivAvatarBig;

  @NonNull
  public final ImageView ivCertType;

  @NonNull
  public final ImageView ivExpandInfo;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final RoundLayout layAvatarBig;

  @NonNull
  public final LinearLayout layEvaluate;

  @NonNull
  public final LinearLayout layFans;

  @NonNull
  public final LinearLayout layFollow;

  @NonNull
  public final RelativeLayout layFollowFans;

  @NonNull
  public final LinearLayout layGender;

  @NonNull
  public final RoundLinearLayout layInterestList;

  @NonNull
  public final LinearLayout layNote;

  @NonNull
  public final HorizontalScrollView layOrder;

  @NonNull
  public final TextView nickNameBig;

  @NonNull
  public final TextView noteCount;

  @NonNull
  public final Text pid;

  @NonNull
  public final ImageView popCard;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvInterestList;

  @NonNull
  public final TextView tvRegion;

  public LayPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLinearLayout btnAddInterest, @NonNull RoundLinearLayout btnCoupon,
      @NonNull RoundLinearLayout btnDraft, @NonNull ShadowRelativeLayout btnEdit,
      @NonNull RelativeLayout btnExpandInfo, @NonNull ShadowLayout btnFollowRl,
      @NonNull RoundLayout btnGender, @NonNull RoundLinearLayout btnOrder,
      @NonNull RoundLinearLayout btnRealName, @NonNull RoundLayout btnRegion,
      @NonNull ShadowRelativeLayout btnSendMsgText, @NonNull ShadowRelativeLayout btnShare,
      @NonNull RoundLinearLayout btnWallet, @NonNull TextView fansCount,
      @NonNull TextView followCount, @NonNull TextView ipAddress, @NonNull TextView ipTip,
      @NonNull ImageView ivAvatarBig, @NonNull ImageView ivCertType,
      @NonNull ImageView ivExpandInfo, @NonNull ImageView ivGender,
      @NonNull RoundLayout layAvatarBig, @NonNull LinearLayout layEvaluate,
      @NonNull LinearLayout layFans, @NonNull LinearLayout layFollow,
      @NonNull RelativeLayout layFollowFans, @NonNull LinearLayout layGender,
      @NonNull RoundLinearLayout layInterestList, @NonNull LinearLayout layNote,
      @NonNull HorizontalScrollView layOrder, @NonNull TextView nickNameBig,
      @NonNull TextView noteCount, @NonNull Text pid, @NonNull ImageView popCard,
      @NonNull TextView signatureText, @NonNull TextView tvFollow, @NonNull TextView tvInterestList,
      @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.btnAddInterest = btnAddInterest;
    this.btnCoupon = btnCoupon;
    this.btnDraft = btnDraft;
    this.btnEdit = btnEdit;
    this.btnExpandInfo = btnExpandInfo;
    this.btnFollowRl = btnFollowRl;
    this.btnGender = btnGender;
    this.btnOrder = btnOrder;
    this.btnRealName = btnRealName;
    this.btnRegion = btnRegion;
    this.btnSendMsgText = btnSendMsgText;
    this.btnShare = btnShare;
    this.btnWallet = btnWallet;
    this.fansCount = fansCount;
    this.followCount = followCount;
    this.ipAddress = ipAddress;
    this.ipTip = ipTip;
    this.ivAvatarBig = ivAvatarBig;
    this.ivCertType = ivCertType;
    this.ivExpandInfo = ivExpandInfo;
    this.ivGender = ivGender;
    this.layAvatarBig = layAvatarBig;
    this.layEvaluate = layEvaluate;
    this.layFans = layFans;
    this.layFollow = layFollow;
    this.layFollowFans = layFollowFans;
    this.layGender = layGender;
    this.layInterestList = layInterestList;
    this.layNote = layNote;
    this.layOrder = layOrder;
    this.nickNameBig = nickNameBig;
    this.noteCount = noteCount;
    this.pid = pid;
    this.popCard = popCard;
    this.signatureText = signatureText;
    this.tvFollow = tvFollow;
    this.tvInterestList = tvInterestList;
    this.tvRegion = tvRegion;
  }

  /**
   * Requires rootView to be the RelativeLayout at the top of the inflated layout. The method
   * neither inflates nor attaches anything and builds a new holder on every call, so binding the
   * same root twice gives two holders pointing at the same views.
   */
  @NonNull
  public static LayPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks out of this block on null, so control reaches the
    // throw with id set to the first missing view. The locals declared inside are out of scope
    // there, which is why only id survives the break.
    missingId: {
      // The search covers only views below rootView, so an id placed on the root itself would not
      // be found. If an id occurs more than once under the root, only one of those views is bound.
      id = R.id.btn_add_interest;
      RoundLinearLayout btnAddInterest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInterest == null) {
        break missingId;
      }

      id = R.id.btn_coupon;
      RoundLinearLayout btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = R.id.btn_draft;
      RoundLinearLayout btnDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnDraft == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ShadowRelativeLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_expand_info;
      RelativeLayout btnExpandInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandInfo == null) {
        break missingId;
      }

      id = R.id.btn_follow_rl;
      // The generic result is cast to the local's type at this assignment. A view with this id of
      // another class therefore throws ClassCastException here instead of taking the missing-id
      // path.
      ShadowLayout btnFollowRl = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowRl == null) {
        break missingId;
      }

      id = R.id.btn_gender;
      RoundLayout btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btn_order;
      RoundLinearLayout btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_real_name;
      RoundLinearLayout btnRealName = ViewBindings.findChildViewById(rootView, id);
      if (btnRealName == null) {
        break missingId;
      }

      id = R.id.btn_region;
      RoundLayout btnRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnRegion == null) {
        break missingId;
      }

      id = R.id.btn_send_msg_text;
      ShadowRelativeLayout btnSendMsgText = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsgText == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ShadowRelativeLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_wallet;
      RoundLinearLayout btnWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnWallet == null) {
        break missingId;
      }

      // The TextView and ImageView lookups from here on accept any subclass, because the
      // assignment only needs the found view to be of the declared type.
      id = R.id.fans_count;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.ip_address;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.ip_tip;
      TextView ipTip = ViewBindings.findChildViewById(rootView, id);
      if (ipTip == null) {
        break missingId;
      }

      id = R.id.iv_avatar_big;
      ImageView ivAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBig == null) {
        break missingId;
      }

      id = R.id.iv_cert_type;
      ImageView ivCertType = ViewBindings.findChildViewById(rootView, id);
      if (ivCertType == null) {
        break missingId;
      }

      id = R.id.iv_expand_info;
      ImageView ivExpandInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandInfo == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      // Lookups from here on run only when all 21 earlier views were found. For example, a missing
      // btn_coupon ends the search after btn_add_interest and the message reports btn_coupon.
      id = R.id.lay_avatar_big;
      RoundLayout layAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarBig == null) {
        break missingId;
      }

      id = R.id.lay_evaluate;
      LinearLayout layEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layEvaluate == null) {
        break missingId;
      }

      id = R.id.lay_fans;
      LinearLayout layFans = ViewBindings.findChildViewById(rootView, id);
      if (layFans == null) {
        break missingId;
      }

      id = R.id.lay_follow;
      LinearLayout layFollow = ViewBindings.findChildViewById(rootView, id);
      if (layFollow == null) {
        break missingId;
      }

      id = R.id.lay_follow_fans;
      RelativeLayout layFollowFans = ViewBindings.findChildViewById(rootView, id);
      if (layFollowFans == null) {
        break missingId;
      }

      // lay_gender is bound as a LinearLayout while btn_gender above is a RoundLayout. Both ids
      // are required and are checked independently.
      id = R.id.lay_gender;
      LinearLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
        break missingId;
      }

      id = R.id.lay_interest_list;
      RoundLinearLayout layInterestList = ViewBindings.findChildViewById(rootView, id);
      if (layInterestList == null) {
        break missingId;
      }

      id = R.id.lay_note;
      LinearLayout layNote = ViewBindings.findChildViewById(rootView, id);
      if (layNote == null) {
        break missingId;
      }

      // The view with this id must be a HorizontalScrollView or a subclass for the assignment to
      // succeed.
      id = R.id.lay_order;
      HorizontalScrollView layOrder = ViewBindings.findChildViewById(rootView, id);
      if (layOrder == null) {
        break missingId;
      }

      id = R.id.nick_name_big;
      TextView nickNameBig = ViewBindings.findChildViewById(rootView, id);
      if (nickNameBig == null) {
        break missingId;
      }

      id = R.id.note_count;
      TextView noteCount = ViewBindings.findChildViewById(rootView, id);
      if (noteCount == null) {
        break missingId;
      }

      id = R.id.pid;
      // pid is bound as com.aldatro.ppsd.view.Text rather than TextView, so the layout must declare
      // that class for this id.
      Text pid = ViewBindings.findChildViewById(rootView, id);
      if (pid == null) {
        break missingId;
      }

      // pop_card is searched after pid, so a layout lacking both reports pid.
      id = R.id.pop_card;
      ImageView popCard = ViewBindings.findChildViewById(rootView, id);
      if (popCard == null) {
        break missingId;
      }

      id = R.id.signature_text;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_interest_list;
      TextView tvInterestList = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestList == null) {
        break missingId;
      }

      // tv_region is the last of the 38 lookups, so reaching the return below means every field
      // will be non-null.
      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // The cast of rootView is checked only here, after all lookups. A wrongly typed root with
      // all children present therefore fails with ClassCastException rather than the missing-id
      // message.
      return new LayPersonalInfoBinding((RelativeLayout) rootView, btnAddInterest, btnCoupon,
          btnDraft, btnEdit, btnExpandInfo, btnFollowRl, btnGender, btnOrder, btnRealName,
          btnRegion, btnSendMsgText, btnShare, btnWallet, fansCount, followCount, ipAddress, ipTip,
          ivAvatarBig, ivCertType, ivExpandInfo, ivGender, layAvatarBig, layEvaluate, layFans,
          layFollow, layFollowFans, layGender, layInterestList, layNote, layOrder, nickNameBig,
          noteCount, pid, popCard, signatureText, tvFollow, tvInterestList, tvRegion);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. A
    // String named missingId can sit beside the block label because labels and variables use
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
