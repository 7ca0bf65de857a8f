/*
 * Binds the views of the fragment_register_guide layout to typed final fields, so callers reach
 * them without their own lookups. inflate builds the view tree from the layout and hands its root
 * to bind. bind looks up each required child id in turn, then either passes all of them to the
 * constructor or throws on the first id it cannot find. The constructor only stores references and
 * every field is final, so a binding refers to one view tree for its whole life. Callers put
 * getRoot() on screen and use the fields to read input and set content.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds the root plus one field for each child id that bind looks up; none is reassigned or
 * cleared after construction.
 */
public final class FragmentRegisterGuideBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The RoundLinearLayout type is enforced when bind assigns the generic lookup result, so a
   * different widget class under btn_birthdate fails with ClassCastException rather than at the
   * null check.
   */
  @NonNull
  public final RoundLinearLayout btnBirthdate;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView btnClickLocation;

  /**
   * btnGenderBoy and btnGenderGirl each have a matching ivGender*Check and tvGender* field, but
   * this class keeps no selected state between them, so any choice must be tracked by the caller.
   */
  @NonNull
  public final RoundLinearLayout btnGenderBoy;

  @NonNull
  public final RoundLinearLayout btnGenderGirl;

  @NonNull
  public final ImageView btnJumpWechatAccount;

  @NonNull
  public final LinearLayout btnMoreLabel;

  @NonNull
  public final LinearLayout btnRefreshLabel;

  @NonNull
  public final RoundLinearLayout btnRegion;

  @NonNull
  public final RoundLinearLayout btnUploadBackgoundPic;

  @NonNull
  public final EditText editNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackgoundPicAvatar;

  /**
   * ivBackgroundPic uses the id iv_background_pic while its neighbours use the backgound spelling;
   * each field name follows its id exactly, so searches for these views need both spellings.
   */
  @NonNull
  public final ImageView ivBackgroundPic;

  @NonNull
  public final ImageView ivGenderBoyCheck;

  @NonNull
  public final ImageView ivGenderGirlCheck;

  @NonNull
  public final ImageView ivLabelAvatar;

  @NonNull
  public final TextView labelCount;

  /**
   * layAvatar and layTopSelect are RoundLayout while several other containers are
   * RoundLinearLayout; the view under each id in the layout must be exactly the declared class for
   * bind to succeed.
   */
  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLinearLayout layAvatarBg;

  @NonNull
  public final FrameLayout layBackgoundPic;

  @NonNull
  public final LinearLayout layDefaultAvatars;

  @NonNull
  public final RoundLinearLayout layEditNickname;

  @NonNull
  public final LinearLayout layGender;

  @NonNull
  public final LinearLayout layLabel;

  @NonNull
  public final LinearLayout layNickname;

  /**
   * layRandomLabel and laySelectedLabel are both FlexboxLayout containers found under different
   * ids; this class adds no children to either.
   */
  @NonNull
  public final FlexboxLayout layRandomLabel;

  @NonNull
  public final FlexboxLayout laySelectedLabel;

  @NonNull
  public final RoundLayout layTopSelect;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView, so any such setup
   * is left to the caller.
   */
  @NonNull
  public final RecyclerView rvFollow;

  @NonNull
  public final TextView tipCity;

  @NonNull
  public final TextView tipRegion;

  @NonNull
  public final TextView tvBackgoundPicNickname;

  @NonNull
  public final TextView tvCity;

  /**
   * tvYear, tvMonth and tvDay are three separate TextViews; this class does not combine them into
   * one date value.
   */
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvGenderBoy;

  @NonNull
  public final TextView tvGenderGirl;

  @NonNull
  public final TextView tvLabelNickname;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvYear;

  public FragmentRegisterGuideBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLinearLayout btnBirthdate, @NonNull ImageView btnCamera,
      @NonNull ImageView btnClickLocation, @NonNull RoundLinearLayout btnGenderBoy,
      @NonNull RoundLinearLayout btnGenderGirl, @NonNull ImageView btnJumpWechatAccount,
      @NonNull LinearLayout btnMoreLabel, @NonNull LinearLayout btnRefreshLabel,
      @NonNull RoundLinearLayout btnRegion, @NonNull RoundLinearLayout btnUploadBackgoundPic,
      @NonNull EditText editNickname, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBackgoundPicAvatar, @NonNull ImageView ivBackgroundPic,
      @NonNull ImageView ivGenderBoyCheck, @NonNull ImageView ivGenderGirlCheck,
      @NonNull ImageView ivLabelAvatar, @NonNull TextView labelCount, @NonNull RoundLayout layAvatar,
      @NonNull RoundLinearLayout layAvatarBg, @NonNull FrameLayout layBackgoundPic,
      @NonNull LinearLayout layDefaultAvatars, @NonNull RoundLinearLayout layEditNickname,
      @NonNull LinearLayout layGender, @NonNull LinearLayout layLabel,
      @NonNull LinearLayout layNickname, @NonNull FlexboxLayout layRandomLabel,
      @NonNull FlexboxLayout laySelectedLabel, @NonNull RoundLayout layTopSelect,
      @NonNull RecyclerView rvFollow, @NonNull TextView tipCity, @NonNull TextView tipRegion,
      @NonNull TextView tvBackgoundPicNickname, @NonNull TextView tvCity, @NonNull TextView tvDay,
      @NonNull TextView tvGenderBoy, @NonNull TextView tvGenderGirl,
      @NonNull TextView tvLabelNickname, @NonNull TextView tvLocation, @NonNull TextView tvMonth,
      @NonNull TextView tvRegion, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnBirthdate = btnBirthdate;
    this.btnCamera = btnCamera;
    this.btnClickLocation = btnClickLocation;
    this.btnGenderBoy = btnGenderBoy;
    this.btnGenderGirl = btnGenderGirl;
    this.btnJumpWechatAccount = btnJumpWechatAccount;
    this.btnMoreLabel = btnMoreLabel;
    this.btnRefreshLabel = btnRefreshLabel;
    this.btnRegion = btnRegion;
    this.btnUploadBackgoundPic = btnUploadBackgoundPic;
    this.editNickname = editNickname;
    this.ivAvatar = ivAvatar;
    this.ivBackgoundPicAvatar = ivBackgoundPicAvatar;
    this.ivBackgroundPic = ivBackgroundPic;
    this.ivGenderBoyCheck = ivGenderBoyCheck;
    this.ivGenderGirlCheck = ivGenderGirlCheck;
    this.ivLabelAvatar = ivLabelAvatar;
    this.labelCount = labelCount;
    this.layAvatar = layAvatar;
    this.layAvatarBg = layAvatarBg;
    this.layBackgoundPic = layBackgoundPic;
    this.layDefaultAvatars = layDefaultAvatars;
    this.layEditNickname = layEditNickname;
    this.layGender = layGender;
    this.layLabel = layLabel;
    this.layNickname = layNickname;
    this.layRandomLabel = layRandomLabel;
    this.laySelectedLabel = laySelectedLabel;
    this.layTopSelect = layTopSelect;
    this.rvFollow = rvFollow;
    this.tipCity = tipCity;
    this.tipRegion = tipRegion;
    this.tvBackgoundPicNickname = tvBackgoundPicNickname;
    this.tvCity = tvCity;
    this.tvDay = tvDay;
    this.tvGenderBoy = tvGenderBoy;
    this.tvGenderGirl = tvGenderGirl;
    this.tvLabelNickname = tvLabelNickname;
    this.tvLocation = tvLocation;
    this.tvMonth = tvMonth;
    this.tvRegion = tvRegion;
    this.tvYear = tvYear;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, not a copy, so adding it to a parent
   * places this exact tree.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it; with a null parent the root gets no params from a parent.
    View root = inflater.inflate(R.layout.fragment_register_guide, parent, false);
    // Attaching happens here instead of in the inflater, after inflation, so the root keeps the
    // params computed above; parent must be non-null whenever attachToParent is true, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required id is missing, the exception is thrown
    // after root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view from any source, such as one inflated elsewhere, and checks that every required
   * child exists before building a binding; each call returns a new binding and nothing is cached.
   */
  @NonNull
  public static FragmentRegisterGuideBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at the moment, so that after a break the error names exactly
    // the id that failed.
    int id;
    // The labeled block gives one exit for every failed lookup: each null check breaks out, which
    // skips the constructor call and falls through to the shared error code below.
    missingId: {
      id = R.id.btn_birthdate;
      // Lookups run in this fixed order and stop at the first null, so with both btn_camera and
      // tv_year missing, only btn_camera is reported.
      RoundLinearLayout btnBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthdate == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_click_location;
      ImageView btnClickLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnClickLocation == null) {
        break missingId;
      }

      id = R.id.btn_gender_boy;
      RoundLinearLayout btnGenderBoy = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderBoy == null) {
        break missingId;
      }

      id = R.id.btn_gender_girl;
      RoundLinearLayout btnGenderGirl = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderGirl == null) {
        break missingId;
      }

      id = R.id.btn_jump_wechat_account;
      ImageView btnJumpWechatAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpWechatAccount == null) {
        break missingId;
      }

      id = R.id.btn_more_label;
      LinearLayout btnMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreLabel == null) {
        break missingId;
      }

      id = R.id.btn_refresh_label;
      LinearLayout btnRefreshLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshLabel == null) {
        break missingId;
      }

      id = R.id.btn_region;
      RoundLinearLayout btnRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnRegion == null) {
        break missingId;
      }

      id = R.id.btn_upload_backgound_pic;
      RoundLinearLayout btnUploadBackgoundPic = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadBackgoundPic == null) {
        break missingId;
      }

      id = R.id.edit_nickname;
      EditText editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_backgound_pic_avatar;
      ImageView ivBackgoundPicAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgoundPicAvatar == null) {
        break missingId;
      }

      id = R.id.iv_background_pic;
      ImageView ivBackgroundPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundPic == null) {
        break missingId;
      }

      id = R.id.iv_gender_boy_check;
      ImageView ivGenderBoyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderBoyCheck == null) {
        break missingId;
      }

      id = R.id.iv_gender_girl_check;
      ImageView ivGenderGirlCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderGirlCheck == null) {
        break missingId;
      }

      id = R.id.iv_label_avatar;
      ImageView ivLabelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelAvatar == null) {
        break missingId;
      }

      id = R.id.label_count;
      TextView labelCount = ViewBindings.findChildViewById(rootView, id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar_bg;
      RoundLinearLayout layAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarBg == null) {
        break missingId;
      }

      id = R.id.lay_backgound_pic;
      FrameLayout layBackgoundPic = ViewBindings.findChildViewById(rootView, id);
      if (layBackgoundPic == null) {
        break missingId;
      }

      id = R.id.lay_default_avatars;
      LinearLayout layDefaultAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layDefaultAvatars == null) {
        break missingId;
      }

      id = R.id.lay_edit_nickname;
      RoundLinearLayout layEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (layEditNickname == null) {
        break missingId;
      }

      id = R.id.lay_gender;
      LinearLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
        break missingId;
      }

      id = R.id.lay_label;
      LinearLayout layLabel = ViewBindings.findChildViewById(rootView, id);
      if (layLabel == null) {
        break missingId;
      }

      id = R.id.lay_nickname;
      LinearLayout layNickname = ViewBindings.findChildViewById(rootView, id);
      if (layNickname == null) {
        break missingId;
      }

      id = R.id.lay_random_label;
      FlexboxLayout layRandomLabel = ViewBindings.findChildViewById(rootView, id);
      if (layRandomLabel == null) {
        break missingId;
      }

      id = R.id.lay_selected_label;
      FlexboxLayout laySelectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (laySelectedLabel == null) {
        break missingId;
      }

      id = R.id.lay_top_select;
      RoundLayout layTopSelect = ViewBindings.findChildViewById(rootView, id);
      if (layTopSelect == null) {
        break missingId;
      }

      id = R.id.rv_follow;
      RecyclerView rvFollow = ViewBindings.findChildViewById(rootView, id);
      if (rvFollow == null) {
        break missingId;
      }

      id = R.id.tip_city;
      TextView tipCity = ViewBindings.findChildViewById(rootView, id);
      if (tipCity == null) {
        break missingId;
      }

      id = R.id.tip_region;
      TextView tipRegion = ViewBindings.findChildViewById(rootView, id);
      if (tipRegion == null) {
        break missingId;
      }

      id = R.id.tv_backgound_pic_nickname;
      TextView tvBackgoundPicNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgoundPicNickname == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_gender_boy;
      TextView tvGenderBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderBoy == null) {
        break missingId;
      }

      id = R.id.tv_gender_girl;
      TextView tvGenderGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderGirl == null) {
        break missingId;
      }

      id = R.id.tv_label_nickname;
      TextView tvLabelNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNickname == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the FrameLayout cast throws
      // ClassCastException if the layout's root is another class, after all child lookups have
      // already run.
      return new FragmentRegisterGuideBinding((FrameLayout) rootView, btnBirthdate, btnCamera,
          btnClickLocation, btnGenderBoy, btnGenderGirl, btnJumpWechatAccount, btnMoreLabel,
          btnRefreshLabel, btnRegion, btnUploadBackgoundPic, editNickname, ivAvatar,
          ivBackgoundPicAvatar, ivBackgroundPic, ivGenderBoyCheck, ivGenderGirlCheck, ivLabelAvatar,
          labelCount, layAvatar, layAvatarBg, layBackgoundPic, layDefaultAvatars, layEditNickname,
          layGender, layLabel, layNickname, layRandomLabel, laySelectedLabel, layTopSelect, rvFollow,
          tipCity, tipRegion, tvBackgoundPicNickname, tvCity, tvDay, tvGenderBoy, tvGenderGirl,
          tvLabelNickname, tvLocation, tvMonth, tvRegion, tvYear);
    }
    // Reached only by a break. For example, a missing btn_camera gives the name
    // "com.aldatro.ppsd:id/btn_camera".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and inflate either return a complete binding
    // or fail, and a caller never sees a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
