/*
 * Gives typed access to the fragment_personal_home layout, whose RelativeLayout root contains
 * thirty-two required child views of platform, AndroidX, Material, third-party and app-defined
 * types. inflate creates the tree and hands it to bind. bind finds the children one by one in a
 * fixed order and builds the binding only when every lookup succeeds; otherwise it throws with the
 * name of the first id that came back null. All references are final, so a binding does not change
 * after construction.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.Text;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPersonalHomeBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as the app's own Text class rather than TextView, so the views under age and pid must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final Text age;

  /**
   * Typed as the Material AppBarLayout, so the layout must declare this id with that class or a
   * subclass.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView bgShadow;

  /**
   * btnAddFriend and btnGender share the app's RoundLinearLayout type, and bind casts both views
   * found under their ids to it.
   */
  @NonNull
  public final RoundLinearLayout btnAddFriend;

  @NonNull
  public final RoundLayout btnEdit;

  @NonNull
  public final RoundLinearLayout btnGender;

  @NonNull
  public final LinearLayout btnJumpDraft;

  @NonNull
  public final LinearLayout btnJumpHistory;

  @NonNull
  public final LinearLayout btnJumpMatchFriend;

  @NonNull
  public final LinearLayout btnJumpProfile;

  @NonNull
  public final RoundLayout btnJumpProfileCard;

  @NonNull
  public final ImageView btnProfileClose;

  @NonNull
  public final FrameLayout btnProfileGuide;

  @NonNull
  public final ImageView btnQrCode;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final ImageView ivAvatarBig;

  /**
   * Unlike ivAvatarBig, ivBg and ivGender, which are ImageViews, this field is a LinearLayout, and
   * bind casts the view under iv_back to that type.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final RoundLayout layAvatarBig;

  @NonNull
  public final FrameLayout layProfileGuide;

  @NonNull
  public final RoundLayout layProfileProgress;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView nickNameBig;

  @NonNull
  public final Text pid;

  @NonNull
  public final RoundLayout progressWidth;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final SkeletonLayout skeletonInfo;

  /**
   * This is the AndroidX appcompat Toolbar, as the import shows, not android.widget.Toolbar, so a
   * platform Toolbar under this id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProfileProgress;

  /**
   * bind finds this view through an integer literal id rather than an R.id constant.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the root and all thirty-two children in the order bind passes them. Many parameters
   * share a type, for example seven ImageView and six LinearLayout parameters, so swapping two
   * arguments of the same type would compile and store the wrong views.
   */
  public FragmentPersonalHomeBinding(@NonNull RelativeLayout rootView, @NonNull Text age,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView bgShadow,
      @NonNull RoundLinearLayout btnAddFriend, @NonNull RoundLayout btnEdit,
      @NonNull RoundLinearLayout btnGender, @NonNull LinearLayout btnJumpDraft,
      @NonNull LinearLayout btnJumpHistory, @NonNull LinearLayout btnJumpMatchFriend,
      @NonNull LinearLayout btnJumpProfile, @NonNull RoundLayout btnJumpProfileCard,
      @NonNull ImageView btnProfileClose, @NonNull FrameLayout btnProfileGuide,
      @NonNull ImageView btnQrCode, @NonNull LinearLayout btnScan, @NonNull ImageView btnSetting,
      @NonNull ImageView ivAvatarBig, @NonNull LinearLayout ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivGender, @NonNull RoundLayout layAvatarBig,
      @NonNull FrameLayout layProfileGuide, @NonNull RoundLayout layProfileProgress,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView nickNameBig, @NonNull Text pid,
      @NonNull RoundLayout progressWidth, @NonNull TextView signatureText,
      @NonNull SkeletonLayout skeletonInfo, @NonNull Toolbar toolbar,
      @NonNull TextView tvProfileProgress, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.age = age;
    this.appbarLayout = appbarLayout;
    this.bgShadow = bgShadow;
    this.btnAddFriend = btnAddFriend;
    this.btnEdit = btnEdit;
    this.btnGender = btnGender;
    this.btnJumpDraft = btnJumpDraft;
    this.btnJumpHistory = btnJumpHistory;
    this.btnJumpMatchFriend = btnJumpMatchFriend;
    this.btnJumpProfile = btnJumpProfile;
    this.btnJumpProfileCard = btnJumpProfileCard;
    this.btnProfileClose = btnProfileClose;
    this.btnProfileGuide = btnProfileGuide;
    this.btnQrCode = btnQrCode;
    this.btnScan = btnScan;
    this.btnSetting = btnSetting;
    this.ivAvatarBig = ivAvatarBig;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivGender = ivGender;
    this.layAvatarBig = layAvatarBig;
    this.layProfileGuide = layProfileGuide;
    this.layProfileProgress = layProfileProgress;
    this.magicIndicator = magicIndicator;
    this.nickNameBig = nickNameBig;
    this.pid = pid;
    this.progressWidth = progressWidth;
    this.signatureText = signatureText;
    this.skeletonInfo = skeletonInfo;
    this.toolbar = toolbar;
    this.tvProfileProgress = tvProfileProgress;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters; when attachToParent is set, the
    // root is added afterwards with addView, which places it after the parent's existing children.
    View root = inflater.inflate(R.layout.fragment_personal_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalHomeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The lookups follow the order in which the fields are declared; a failure at any step skips
    // all later steps and the constructor.
    missingId: {
      id = R.id.age;
      // Every findChildViewById call searches the root's descendants, not the root itself, and
      // returns null on a miss; the assignment then checks the class, so a view of the wrong type
      // throws ClassCastException instead of breaking out.
      Text age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bg_shadow;
      ImageView bgShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.btn_add_friend;
      RoundLinearLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      RoundLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_gender;
      RoundLinearLayout btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btn_jump_draft;
      LinearLayout btnJumpDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpDraft == null) {
        break missingId;
      }

      id = R.id.btn_jump_history;
      LinearLayout btnJumpHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpHistory == null) {
        break missingId;
      }

      id = R.id.btn_jump_match_friend;
      LinearLayout btnJumpMatchFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpMatchFriend == null) {
        break missingId;
      }

      id = R.id.btn_jump_profile;
      LinearLayout btnJumpProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpProfile == null) {
        break missingId;
      }

      id = R.id.btn_jump_profile_card;
      RoundLayout btnJumpProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpProfileCard == null) {
        break missingId;
      }

      id = R.id.btn_profile_close;
      ImageView btnProfileClose = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileClose == null) {
        break missingId;
      }

      id = R.id.btn_profile_guide;
      FrameLayout btnProfileGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileGuide == null) {
        break missingId;
      }

      id = R.id.btn_qr_code;
      ImageView btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.iv_avatar_big;
      ImageView ivAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBig == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.lay_avatar_big;
      RoundLayout layAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarBig == null) {
        break missingId;
      }

      id = R.id.lay_profile_guide;
      FrameLayout layProfileGuide = ViewBindings.findChildViewById(rootView, id);
      if (layProfileGuide == null) {
        break missingId;
      }

      id = R.id.lay_profile_progress;
      RoundLayout layProfileProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProfileProgress == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.nick_name_big;
      TextView nickNameBig = ViewBindings.findChildViewById(rootView, id);
      if (nickNameBig == null) {
        break missingId;
      }

      id = R.id.pid;
      Text pid = ViewBindings.findChildViewById(rootView, id);
      if (pid == null) {
        break missingId;
      }

      id = R.id.progress_width;
      RoundLayout progressWidth = ViewBindings.findChildViewById(rootView, id);
      if (progressWidth == null) {
        break missingId;
      }

      id = R.id.signature_text;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.skeleton_info;
      SkeletonLayout skeletonInfo = ViewBindings.findChildViewById(rootView, id);
      if (skeletonInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_profile_progress;
      TextView tvProfileProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileProgress == null) {
        break missingId;
      }

      // The id here is an integer literal; if no view has it, id keeps that value and
      // getResourceName turns it into the name shown in the exception.
      id = 2131363603;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirty-two children are found, so a
      // failure of this cast means the children exist but the root is of another class.
      return new FragmentPersonalHomeBinding((RelativeLayout) rootView, age, appbarLayout, bgShadow,
          btnAddFriend, btnEdit, btnGender, btnJumpDraft, btnJumpHistory, btnJumpMatchFriend,
          btnJumpProfile, btnJumpProfileCard, btnProfileClose, btnProfileGuide, btnQrCode, btnScan,
          btnSetting, ivAvatarBig, ivBack, ivBg, ivGender, layAvatarBig, layProfileGuide,
          layProfileProgress, magicIndicator, nickNameBig, pid, progressWidth, signatureText,
          skeletonInfo, toolbar, tvProfileProgress, viewPager);
    }
    // For example, if every view up to toolbar exists but tv_profile_progress does not, id equals
    // R.id.tv_profile_progress and the message is Missing required view with ID: followed by a
    // name of the form <package>:id/tv_profile_progress.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares no throws clause, and a caller that does
    // not catch it fails at the point where it called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
