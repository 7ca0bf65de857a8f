/*
 * Holds typed references to the views of the activity_club layout so callers can reach each child
 * without repeated lookups. inflate builds the view tree from R.layout.activity_club and hands it
 * to bind, which resolves thirty required descendants by ID and passes them, with the root, to the
 * constructor. Each field is final and set once, so an instance is a fixed snapshot of one
 * inflated tree. Lookups run in a fixed order, and the first ID that finds nothing aborts binding
 * with a NullPointerException naming that ID.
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
import com.aldatro.ppsd.view.Text;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.google.android.material.appbar.AppBarLayout;

import eightbitlab.com.blurview.BlurView;

/**
 * Instances built through bind, directly or through inflate, are created only after every lookup
 * returned a view, so their fields are non-null. The public constructor does no checks of its own.
 */
public final class ActivityClubBinding {
  /**
   * Top of the bound tree, returned by getRoot; every other field is a descendant that bind found
   * under this view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final RoundLayout btnJoinOrSetClub;

  @NonNull
  public final RelativeLayout btnMore;

  @NonNull
  public final RelativeLayout btnNotice;

  @NonNull
  public final ShadowLinearLayout btnPublish;

  @NonNull
  public final RoundLayout btnTitleJoin;

  @NonNull
  public final RoundLayout clubRedDot;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout layClubName;

  @NonNull
  public final LinearLayout layJumpMemberList;

  @NonNull
  public final RelativeLayout layMembers;

  @NonNull
  public final RoundLayout layMoreBg;

  @NonNull
  public final RoundLayout layMoreUserCount;

  @NonNull
  public final LinearLayout layNotice;

  @NonNull
  public final RoundLayout layNoticeBg;

  @NonNull
  public final RelativeLayout layTitleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RoundLayout noticeRedDot;

  @NonNull
  public final SkeletonLayout skeletonInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAvatarCount;

  @NonNull
  public final Text tvClubAnnouncement;

  @NonNull
  public final TextView tvClubContent;

  @NonNull
  public final TextView tvClubIdentifier;

  @NonNull
  public final Text tvClubName;

  @NonNull
  public final TextView tvSetClub;

  @NonNull
  public final TextView tvTitleClubName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores each argument in the same-named field without validation. The argument order must match
   * the call in bind, where many neighbouring parameters share a type and would compile if
   * swapped.
   */
  public ActivityClubBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull BlurView blurView, @NonNull RoundLayout btnJoinOrSetClub,
      @NonNull RelativeLayout btnMore, @NonNull RelativeLayout btnNotice,
      @NonNull ShadowLinearLayout btnPublish, @NonNull RoundLayout btnTitleJoin,
      @NonNull RoundLayout clubRedDot, @NonNull LinearLayout ivBack, @NonNull ImageView ivBg,
      @NonNull LinearLayout layClubName, @NonNull LinearLayout layJumpMemberList,
      @NonNull RelativeLayout layMembers, @NonNull RoundLayout layMoreBg,
      @NonNull RoundLayout layMoreUserCount, @NonNull LinearLayout layNotice,
      @NonNull RoundLayout layNoticeBg, @NonNull RelativeLayout layTitleBar,
      @NonNull MagicIndicator magicIndicator, @NonNull RoundLayout noticeRedDot,
      @NonNull SkeletonLayout skeletonInfo, @NonNull Toolbar toolbar,
      @NonNull TextView tvAvatarCount, @NonNull Text tvClubAnnouncement,
      @NonNull TextView tvClubContent, @NonNull TextView tvClubIdentifier,
      @NonNull Text tvClubName, @NonNull TextView tvSetClub, @NonNull TextView tvTitleClubName,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.blurView = blurView;
    this.btnJoinOrSetClub = btnJoinOrSetClub;
    this.btnMore = btnMore;
    this.btnNotice = btnNotice;
    this.btnPublish = btnPublish;
    this.btnTitleJoin = btnTitleJoin;
    this.clubRedDot = clubRedDot;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layClubName = layClubName;
    this.layJumpMemberList = layJumpMemberList;
    this.layMembers = layMembers;
    this.layMoreBg = layMoreBg;
    this.layMoreUserCount = layMoreUserCount;
    this.layNotice = layNotice;
    this.layNoticeBg = layNoticeBg;
    this.layTitleBar = layTitleBar;
    this.magicIndicator = magicIndicator;
    this.noticeRedDot = noticeRedDot;
    this.skeletonInfo = skeletonInfo;
    this.toolbar = toolbar;
    this.tvAvatarCount = tvAvatarCount;
    this.tvClubAnnouncement = tvClubAnnouncement;
    this.tvClubContent = tvClubContent;
    this.tvClubIdentifier = tvClubIdentifier;
    this.tvClubName = tvClubName;
    this.tvSetClub = tvSetClub;
    this.tvTitleClubName = tvTitleClubName;
    this.viewPager = viewPager;
  }

  /**
   * Returns the stored root rather than looking anything up, so repeated calls give the same view
   * instance.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout params and stays
   * detached; the caller has to attach it.
   */
  @NonNull
  public static ActivityClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it directly.
   */
  @NonNull
  public static ActivityClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root's XML layout
    // attributes become LayoutParams suited to parent. It also keeps the return value the layout
    // root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach step runs before bind, so if a view is missing the root is already in parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Binds an already inflated tree, such as one from inflate; rootView must be the root of this
   * layout, not one of its ancestors or children.
   */
  @NonNull
  public static ActivityClubBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved. After a break it still names the view that was not found, which
    // the error message below relies on.
    int id;
    // Labelled block used as the single failure exit. Any null lookup breaks out of it, skipping
    // the return, and control falls through to the exception.
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById searches rootView's descendants and returns null when none carries the
      // ID. The result is cast to the declared type, so a view of another class under this ID
      // fails with ClassCastException rather than null.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_join_or_set_club;
      RoundLayout btnJoinOrSetClub = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinOrSetClub == null) {
        break missingId;
      }

      id = R.id.btn_more;
      RelativeLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_notice;
      RelativeLayout btnNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnNotice == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      ShadowLinearLayout btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btn_title_join;
      RoundLayout btnTitleJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleJoin == null) {
        break missingId;
      }

      id = R.id.club_red_dot;
      RoundLayout clubRedDot = ViewBindings.findChildViewById(rootView, id);
      if (clubRedDot == null) {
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

      id = R.id.lay_club_name;
      LinearLayout layClubName = ViewBindings.findChildViewById(rootView, id);
      if (layClubName == null) {
        break missingId;
      }

      id = R.id.lay_jump_member_list;
      LinearLayout layJumpMemberList = ViewBindings.findChildViewById(rootView, id);
      if (layJumpMemberList == null) {
        break missingId;
      }

      id = R.id.lay_members;
      RelativeLayout layMembers = ViewBindings.findChildViewById(rootView, id);
      if (layMembers == null) {
        break missingId;
      }

      id = R.id.lay_more_bg;
      RoundLayout layMoreBg = ViewBindings.findChildViewById(rootView, id);
      if (layMoreBg == null) {
        break missingId;
      }

      id = R.id.lay_more_user_count;
      RoundLayout layMoreUserCount = ViewBindings.findChildViewById(rootView, id);
      if (layMoreUserCount == null) {
        break missingId;
      }

      id = R.id.lay_notice;
      LinearLayout layNotice = ViewBindings.findChildViewById(rootView, id);
      if (layNotice == null) {
        break missingId;
      }

      id = R.id.lay_notice_bg;
      RoundLayout layNoticeBg = ViewBindings.findChildViewById(rootView, id);
      if (layNoticeBg == null) {
        break missingId;
      }

      id = R.id.lay_title_bar;
      RelativeLayout layTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layTitleBar == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.notice_red_dot;
      RoundLayout noticeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (noticeRedDot == null) {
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

      id = R.id.tv_avatar_count;
      TextView tvAvatarCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarCount == null) {
        break missingId;
      }

      id = R.id.tv_club_announcement;
      Text tvClubAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvClubAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_club_content;
      TextView tvClubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvClubContent == null) {
        break missingId;
      }

      id = R.id.tv_club_identifier;
      TextView tvClubIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvClubIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_club_name;
      Text tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tv_set_club;
      TextView tvSetClub = ViewBindings.findChildViewById(rootView, id);
      if (tvSetClub == null) {
        break missingId;
      }

      id = R.id.tv_title_club_name;
      TextView tvTitleClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleClubName == null) {
        break missingId;
      }

      // Checked last, so a missing view_pager is reported only when all twenty-nine earlier IDs
      // resolved; with several views missing, only the earliest in this order is named.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The cast assumes the inflated root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ActivityClubBinding((FrameLayout) rootView, appbarLayout, blurView,
          btnJoinOrSetClub, btnMore, btnNotice, btnPublish, btnTitleJoin, clubRedDot, ivBack, ivBg,
          layClubName, layJumpMemberList, layMembers, layMoreBg, layMoreUserCount, layNotice,
          layNoticeBg, layTitleBar, magicIndicator, noticeRedDot, skeletonInfo, toolbar,
          tvAvatarCount, tvClubAnnouncement, tvClubContent, tvClubIdentifier, tvClubName, tvSetClub,
          tvTitleClubName, viewPager);
    }
    // Turns the numeric ID left in id into its resource name (package, type and entry), so the
    // message names the view readably instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails outright instead of returning a partial binding, so callers never receive an instance
    // with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
