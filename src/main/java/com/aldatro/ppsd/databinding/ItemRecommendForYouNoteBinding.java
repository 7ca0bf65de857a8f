/*
 * Binds the layout item_recommend_for_you_note: a LinearLayout root with seventeen required child
 * views, from two avatar ImageViews and several button views to name, time and title texts. The
 * inflate overloads only build the tree and defer to bind, which looks each id up in a fixed order
 * and keeps every found view in a final field. The first lookup that finds nothing ends the
 * search, and the exception names that id. A layout missing several ids therefore reports only the
 * earliest one in bind's order.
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

public final class ItemRecommendForYouNoteBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarSelf;

  @NonNull
  public final ImageView btnCollection;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView imageView;

  /**
   * Held as a FrameLayout, not an ImageView, so code using this field gets only container
   * operations without a cast.
   */
  @NonNull
  public final FrameLayout ivUserPic;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout top;

  /**
   * Despite the tv prefix, this field and tvLike are typed LinearLayout, not TextView, so TextView
   * methods cannot be called on them.
   */
  @NonNull
  public final LinearLayout tvCollect;

  @NonNull
  public final LinearLayout tvLike;

  public ItemRecommendForYouNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView avatarSelf, @NonNull ImageView btnCollection, @NonNull ImageView btnLike, @NonNull ImageView imageView, @NonNull FrameLayout ivUserPic, @NonNull LinearLayout llComment, @NonNull LinearLayout llNote, @NonNull LinearLayout llShare, @NonNull LinearLayout llUserInfo, @NonNull TextView nickName, @NonNull TextView sendTime, @NonNull TextView time, @NonNull TextView title, @NonNull FrameLayout top, @NonNull LinearLayout tvCollect, @NonNull LinearLayout tvLike) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarSelf = avatarSelf;
    this.btnCollection = btnCollection;
    this.btnLike = btnLike;
    this.imageView = imageView;
    this.ivUserPic = ivUserPic;
    this.llComment = llComment;
    this.llNote = llNote;
    this.llShare = llShare;
    this.llUserInfo = llUserInfo;
    this.nickName = nickName;
    this.sendTime = sendTime;
    this.time = time;
    this.title = title;
    this.top = top;
    this.tvCollect = tvCollect;
    this.tvLike = tvLike;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendForYouNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendForYouNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_recommend_for_you_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendForYouNoteBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every failed lookup into one exit: break leaves the block with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the views below rootView, so a view with this id elsewhere, or
      // on rootView itself, does not count.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Each step sets id first and then looks it up. For example, if avatar is found but
      // avatar_self is not, the break comes here with id equal to R.id.avatar_self, and the
      // message names avatar_self.
      id = R.id.avatar_self;
      ImageView avatarSelf = ViewBindings.findChildViewById(rootView, id);
      if (avatarSelf == null) {
        break missingId;
      }

      id = R.id.btn_collection;
      ImageView btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The declared type only fixes what the generic call returns; if the view with iv_user_pic
      // were not a FrameLayout, this assignment would throw ClassCastException.
      id = R.id.iv_user_pic;
      FrameLayout ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_note;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.send_time;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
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

      id = R.id.tv_collect;
      LinearLayout tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_like;
      LinearLayout tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root itself must be a LinearLayout,
      // or the cast throws.
      return new ItemRecommendForYouNoteBinding((LinearLayout) rootView, avatar, avatarSelf, btnCollection, btnLike, imageView, ivUserPic, llComment, llNote, llShare, llUserInfo, nickName, sendTime, time, title, top, tvCollect, tvLike);
    }
    // getResourceName turns the failing id into its full resource name, so the crash message
    // points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
