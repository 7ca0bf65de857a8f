/*
 * Wraps the views of the activity_mate_detail layout so callers can reach each one through a typed
 * final field instead of repeated id lookups. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated root to bind. Both routes end in bind, which
 * looks up 35 child views one by one and builds the object only if every lookup succeeds. An
 * instance holds no state beyond these references, and getRoot hands back the top view, typically
 * to set as the activity's content.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMateDetailBinding {
  /**
   * Top of the inflated hierarchy, returned by getRoot. The layout's root must really be a
   * RelativeLayout, because bind casts to that type without checking.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bgShadow;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final LinearLayout btnCollect;

  @NonNull
  public final RoundLayout btnComment;

  @NonNull
  public final RoundLinearLayout btnJumpChat;

  @NonNull
  public final LinearLayout btnLocationInfo;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentExpand;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivMateType;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RelativeLayout layCollectionHeadPics;

  @NonNull
  public final LinearLayout layCollectionLine;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final ShadowLinearLayout layJumpChat;

  @NonNull
  public final RoundLinearLayout layMateType;

  @NonNull
  public final RoundLayout layOfficial;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMateName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewPager viewPager;

  public ActivityMateDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull FrameLayout bgShadow, @NonNull LinearLayout btnBack,
      @NonNull LinearLayout btnCollect, @NonNull RoundLayout btnComment,
      @NonNull RoundLinearLayout btnJumpChat, @NonNull LinearLayout btnLocationInfo,
      @NonNull LinearLayout btnMore, @NonNull TextView content, @NonNull TextView contentExpand,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCollect, @NonNull ImageView ivGender,
      @NonNull ImageView ivMateType, @NonNull RoundLayout layAvatar,
      @NonNull RelativeLayout layCollectionHeadPics, @NonNull LinearLayout layCollectionLine,
      @NonNull FrameLayout layContent, @NonNull ShadowLinearLayout layJumpChat,
      @NonNull RoundLinearLayout layMateType, @NonNull RoundLayout layOfficial,
      @NonNull SmartRefreshLayout layRefresh, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView nickName, @NonNull RecyclerView rv, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout top, @NonNull TextView tvCollectionCount,
      @NonNull TextView tvCommentCount, @NonNull TextView tvGender, @NonNull TextView tvLocation,
      @NonNull TextView tvMateName, @NonNull TextView tvTime, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.bgShadow = bgShadow;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnJumpChat = btnJumpChat;
    this.btnLocationInfo = btnLocationInfo;
    this.btnMore = btnMore;
    this.content = content;
    this.contentExpand = contentExpand;
    this.ivAvatar = ivAvatar;
    this.ivCollect = ivCollect;
    this.ivGender = ivGender;
    this.ivMateType = ivMateType;
    this.layAvatar = layAvatar;
    this.layCollectionHeadPics = layCollectionHeadPics;
    this.layCollectionLine = layCollectionLine;
    this.layContent = layContent;
    this.layJumpChat = layJumpChat;
    this.layMateType = layMateType;
    this.layOfficial = layOfficial;
    this.layRefresh = layRefresh;
    this.magicIndicator = magicIndicator;
    this.nickName = nickName;
    this.rv = rv;
    this.scrollView = scrollView;
    this.top = top;
    this.tvCollectionCount = tvCollectionCount;
    this.tvCommentCount = tvCommentCount;
    this.tvGender = tvGender;
    this.tvLocation = tvLocation;
    this.tvMateName = tvMateName;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root object on every call, never a copy or a newly inflated view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With a null parent, LayoutInflater cannot resolve
   * the root's XML layout_* attributes against a container.
   */
  @NonNull
  public static ActivityMateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent without adding it. Attaching is left to the explicit addView below,
    // so it happens only when asked.
    View root = inflater.inflate(R.layout.activity_mate_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces here as well, and by then the root may already have been added
    // to the parent.
    return bind(root);
  }

  /**
   * Returns a new binding on every call; it does not cache one per root.
   */
  @NonNull
  public static ActivityMateDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves the labelled block with id still holding the view that failed, and control
    // falls through to the throw. Reaching the return means all 35 lookups found a view. Views are
    // checked in field order, so only the first missing id is reported, even when several are
    // absent.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the children of rootView, so the root itself is never matched.
      // Its result is cast to the declared local type, so a view of another class under this id
      // fails with ClassCastException, not the missing-view error.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgShadow;
      FrameLayout bgShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.btnBack;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCollect;
      LinearLayout btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btnComment;
      RoundLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnJumpChat;
      RoundLinearLayout btnJumpChat = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpChat == null) {
        break missingId;
      }

      id = R.id.btnLocationInfo;
      LinearLayout btnLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationInfo == null) {
        break missingId;
      }

      id = R.id.btnMore;
      LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentExpand;
      TextView contentExpand = ViewBindings.findChildViewById(rootView, id);
      if (contentExpand == null) {
        break missingId;
      }

      // The ids here and for the next three views use the layout's snake_case names, while the
      // fields use camelCase. Renaming the id in XML means changing this R.id reference too.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_mate_type;
      ImageView ivMateType = ViewBindings.findChildViewById(rootView, id);
      if (ivMateType == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layCollectionHeadPics;
      RelativeLayout layCollectionHeadPics = ViewBindings.findChildViewById(rootView, id);
      if (layCollectionHeadPics == null) {
        break missingId;
      }

      id = R.id.layCollectionLine;
      LinearLayout layCollectionLine = ViewBindings.findChildViewById(rootView, id);
      if (layCollectionLine == null) {
        break missingId;
      }

      id = R.id.layContent;
      FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layJumpChat;
      ShadowLinearLayout layJumpChat = ViewBindings.findChildViewById(rootView, id);
      if (layJumpChat == null) {
        break missingId;
      }

      id = R.id.layMateType;
      RoundLinearLayout layMateType = ViewBindings.findChildViewById(rootView, id);
      if (layMateType == null) {
        break missingId;
      }

      id = R.id.layOfficial;
      RoundLayout layOfficial = ViewBindings.findChildViewById(rootView, id);
      if (layOfficial == null) {
        break missingId;
      }

      id = R.id.layRefresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // MagicIndicator and SmartRefreshLayout come from the imported packages shown above. The
      // lookup only checks presence and type, not how they are configured.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvCollectionCount;
      TextView tvCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionCount == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMateName;
      TextView tvMateName = ViewBindings.findChildViewById(rootView, id);
      if (tvMateName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast unchecked. A layout whose root is not a RelativeLayout fails here with
      // ClassCastException, after every child was found.
      return new ActivityMateDetailBinding((RelativeLayout) rootView, avatar, back, bgShadow,
          btnBack, btnCollect, btnComment, btnJumpChat, btnLocationInfo, btnMore, content,
          contentExpand, ivAvatar, ivCollect, ivGender, ivMateType, layAvatar, layCollectionHeadPics,
          layCollectionLine, layContent, layJumpChat, layMateType, layOfficial, layRefresh,
          magicIndicator, nickName, rv, scrollView, top, tvCollectionCount, tvCommentCount,
          tvGender, tvLocation, tvMateName, tvTime, viewPager);
    }
    // getResourceName gives the full package:type/entry form. For example, if every view up to
    // tvTime is found but tvTime is absent, id is R.id.tvTime and the message ends in the app
    // package followed by ":id/tvTime".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that catch errors from bind
    // or inflate must expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
