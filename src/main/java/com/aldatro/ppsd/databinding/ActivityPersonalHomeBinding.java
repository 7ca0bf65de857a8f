/*
 * Gives typed access to the personal home layout. It covers an app bar and toolbar, avatar,
 * background, follow and gender images, name, region and signature labels, follow, gender, chat
 * and match-test buttons, a flex container, a skeleton placeholder, a MagicIndicator and a
 * ViewPager2. The inflate overloads build the tree under a RelativeLayout root and hand it to
 * bind. bind looks up 28 children in a fixed order and stops with NullPointerException at the
 * first one that is absent. Several fields use the app's own view classes or library views, so the
 * layout must declare views of those classes (or subclasses) for bind to succeed. No nested
 * binding is built for this layout.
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
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Every field is final and set once by the constructor, so one instance always refers to the same
 * views of one inflated tree.
 */
public final class ActivityPersonalHomeBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; getRoot returns this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Text age;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final RoundLinearLayout btnFollow;

  @NonNull
  public final RoundLinearLayout btnGender;

  @NonNull
  public final RoundLinearLayout btnJumpChat;

  @NonNull
  public final RoundLinearLayout btnMatchTest;

  @NonNull
  public final ImageView btnMoreBlackBg;

  @NonNull
  public final ImageView ivAvatarBig;

  @NonNull
  public final ImageView ivAvatarSmall;

  /**
   * ivBack is a LinearLayout, not an ImageView; what bind checks is the declared type, not the
   * name.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final RoundLayout layAvatarBig;

  @NonNull
  public final FlexboxLayout layFlex;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView nickNameBig;

  @NonNull
  public final Text pid;

  @NonNull
  public final TextView signatureText;

  /**
   * A SkeletonLayout from the faltenreich skeleton library, found by skeleton_info like any other
   * child.
   */
  @NonNull
  public final SkeletonLayout skeletonInfo;

  @NonNull
  public final LinearLayout titleInfo;

  /**
   * The androidx.appcompat Toolbar, so the layout must use that class rather than
   * android.widget.Toolbar under this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topLine;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes its 29 arguments in the same order bind passes them, and that order differs from field
   * names only by position, so swapping two same-typed arguments would compile and silently
   * misassign views.
   */
  public ActivityPersonalHomeBinding(@NonNull RelativeLayout rootView, @NonNull Text age,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout btnBack,
      @NonNull RoundLinearLayout btnFollow, @NonNull RoundLinearLayout btnGender,
      @NonNull RoundLinearLayout btnJumpChat, @NonNull RoundLinearLayout btnMatchTest,
      @NonNull ImageView btnMoreBlackBg, @NonNull ImageView ivAvatarBig,
      @NonNull ImageView ivAvatarSmall, @NonNull LinearLayout ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivFollow, @NonNull ImageView ivGender, @NonNull RoundLayout layAvatarBig,
      @NonNull FlexboxLayout layFlex, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView nickName, @NonNull TextView nickNameBig, @NonNull Text pid,
      @NonNull TextView signatureText, @NonNull SkeletonLayout skeletonInfo,
      @NonNull LinearLayout titleInfo, @NonNull Toolbar toolbar, @NonNull FrameLayout topLine,
      @NonNull TextView tvFollow, @NonNull TextView tvRegion, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.age = age;
    this.appbarLayout = appbarLayout;
    this.btnBack = btnBack;
    this.btnFollow = btnFollow;
    this.btnGender = btnGender;
    this.btnJumpChat = btnJumpChat;
    this.btnMatchTest = btnMatchTest;
    this.btnMoreBlackBg = btnMoreBlackBg;
    this.ivAvatarBig = ivAvatarBig;
    this.ivAvatarSmall = ivAvatarSmall;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivFollow = ivFollow;
    this.ivGender = ivGender;
    this.layAvatarBig = layAvatarBig;
    this.layFlex = layFlex;
    this.magicIndicator = magicIndicator;
    this.nickName = nickName;
    this.nickNameBig = nickNameBig;
    this.pid = pid;
    this.signatureText = signatureText;
    this.skeletonInfo = skeletonInfo;
    this.titleInfo = titleInfo;
    this.toolbar = toolbar;
    this.topLine = topLine;
    this.tvFollow = tvFollow;
    this.tvRegion = tvRegion;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only shapes layout params, and attaching happens
    // through addView below.
    View root = inflater.inflate(R.layout.activity_personal_home, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // If lookup stops at, say, btn_gender, the views already found (age through btn_follow) are
    // simply dropped and no instance is created.
    missingId: {
      id = R.id.age;
      // age and pid are com.aldatro.ppsd.view.Text, not TextView. If the layout puts a plain TextView
      // under this id, the assignment throws ClassCastException instead of the missing-view error.
      Text age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      // appbarLayout must be a material AppBarLayout; like every lookup here, the generic result
      // is checked only against the variable's declared type.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      RoundLinearLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_gender;
      RoundLinearLayout btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btn_jump_chat;
      RoundLinearLayout btnJumpChat = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpChat == null) {
        break missingId;
      }

      id = R.id.btn_match_test;
      RoundLinearLayout btnMatchTest = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchTest == null) {
        break missingId;
      }

      // btn_more_black_bg is expected to be an ImageView, so a clickable container under that id
      // would fail the assignment with ClassCastException.
      id = R.id.btn_more_black_bg;
      ImageView btnMoreBlackBg = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreBlackBg == null) {
        break missingId;
      }

      id = R.id.iv_avatar_big;
      ImageView ivAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBig == null) {
        break missingId;
      }

      id = R.id.iv_avatar_small;
      ImageView ivAvatarSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSmall == null) {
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

      id = R.id.iv_follow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.lay_avatar_big;
      // layAvatarBig must be a com.aldatro.ppsd.view.RoundLayout and btnFollow, btnGender,
      // btnJumpChat and btnMatchTest must be RoundLinearLayout. The generic lookup checks the
      // exact declared type at each assignment.
      RoundLayout layAvatarBig = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarBig == null) {
        break missingId;
      }

      id = R.id.lay_flex;
      FlexboxLayout layFlex = ViewBindings.findChildViewById(rootView, id);
      if (layFlex == null) {
        break missingId;
      }

      // The MagicIndicator class lives under the app's own com.aldatro.ppsd.view package, so the
      // layout must reference that class path.
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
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

      id = R.id.title_info;
      LinearLayout titleInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id constant comes from the com.luck.picture.lib library's R class rather than the
      // app's R, so the layout must use that id for top_line to be found.
      id = com.luck.picture.lib.R.id.top_line;
      FrameLayout topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // ViewPager2 is looked up by an integer literal instead of an R.id constant. If it is not
      // found, getResourceName below still turns this integer into a name for the message.
      id = 2131363603;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast throws ClassCastException for any other root
      // even after all 28 lookups succeed.
      return new ActivityPersonalHomeBinding((RelativeLayout) rootView, age, appbarLayout, btnBack,
          btnFollow, btnGender, btnJumpChat, btnMatchTest, btnMoreBlackBg, ivAvatarBig,
          ivAvatarSmall, ivBack, ivBg, ivFollow, ivGender, layAvatarBig, layFlex, magicIndicator,
          nickName, nickNameBig, pid, signatureText, skeletonInfo, titleInfo, toolbar, topLine,
          tvFollow, tvRegion, viewPager);
    }
    // The message names only the first missing view; later absent views stay unreported until this
    // one is supplied.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
