/*
 * Binds the item_recommend_for_you_event layout: a LinearLayout root and eleven required children.
 * These include ImageViews avatar, freedomEventTag and imageView, FrameLayouts ivUserPic and top,
 * LinearLayouts llEvent and llUserInfo, and TextViews location, nickName, time and title. inflate
 * creates the tree and hands its root to bind, which resolves every child by id in a fixed order
 * and throws naming the first one missing, so a returned binding has no null field. Fields use
 * camel-case forms of snake-case layout ids, such as nickName for R.id.nick_name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemRecommendForYouEventBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView freedomEventTag;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as a FrameLayout, not an ImageView; bind casts the lookup result to FrameLayout, so the
   * layout entry under R.id.iv_user_pic must be one.
   */
  @NonNull
  public final FrameLayout ivUserPic;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout top;

  public ItemRecommendForYouEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView freedomEventTag, @NonNull ImageView imageView, @NonNull FrameLayout ivUserPic, @NonNull LinearLayout llEvent, @NonNull LinearLayout llUserInfo, @NonNull TextView location, @NonNull TextView nickName, @NonNull TextView time, @NonNull TextView title, @NonNull FrameLayout top) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.freedomEventTag = freedomEventTag;
    this.imageView = imageView;
    this.ivUserPic = ivUserPic;
    this.llEvent = llEvent;
    this.llUserInfo = llUserInfo;
    this.location = location;
    this.nickName = nickName;
    this.time = time;
    this.title = title;
    this.top = top;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendForYouEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendForYouEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the layout root itself, sized with parent's layout
    // params. Attachment happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_recommend_for_you_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendForYouEventBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatar, freedom_event_tag, image_view, iv_user_pic, ll_event, ll_user_info,
    // location, nick_name, time, title, top. Each step sets id first, so a break leaves id naming
    // the view that was absent.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.freedom_event_tag;
      ImageView freedomEventTag = ViewBindings.findChildViewById(rootView, id);
      if (freedomEventTag == null) {
        break missingId;
      }

      // The imageView field comes from R.id.image_view, a different id from the R.id.imageView
      // used by ItemPersonalHomeCollectionBinding.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_user_pic;
      FrameLayout ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.ll_event;
      LinearLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemRecommendForYouEventBinding((LinearLayout) rootView, avatar, freedomEventTag, imageView, ivUserPic, llEvent, llUserInfo, location, nickName, time, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
