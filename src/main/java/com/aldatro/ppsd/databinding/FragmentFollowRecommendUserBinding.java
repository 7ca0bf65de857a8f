/*
 * Binds a recommended-user card: a FrameLayout root holding a shadowed card with avatar, nickname,
 * content text, three cover images, a follow button with its label, and a close button. inflate
 * creates the tree and calls bind. bind looks up all twelve child views by id in a fixed order and
 * builds the binding only if every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first missing id.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;
import com.lihang.ShadowLayout;

public final class FragmentFollowRecommendUserBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The field is typed as the library ShadowLayout, so the view with id btn_follow must be of that
   * class; any other class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The three cover fields map one-to-one to iv_cover_1, iv_cover_2 and iv_cover_3. They are
   * separate fields, not an array, so code that indexes covers must choose among them itself.
   */
  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final ImageView ivCover3;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final ShadowRelativeLayout layCard;

  @NonNull
  public final LinearLayout layCovers;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvNickname;

  public FragmentFollowRecommendUserBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnClose, @NonNull ShadowLayout btnFollow, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover1, @NonNull ImageView ivCover2, @NonNull ImageView ivCover3,
      @NonNull RoundLayout layAvatar, @NonNull ShadowRelativeLayout layCard,
      @NonNull LinearLayout layCovers, @NonNull TextView tvContent, @NonNull TextView tvFollow,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.layAvatar = layAvatar;
    this.layCard = layCard;
    this.layCovers = layCovers;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
    this.tvNickname = tvNickname;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached; a non-null parent still supplies layout
    // parameters, and attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_follow_recommend_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowRecommendUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btn_close to tv_nickname. If both iv_cover_2 and tv_follow were absent, the
    // break at iv_cover_2 comes first, so only iv_cover_2 appears in the message.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover_1;
      ImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover_2;
      ImageView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_cover_3;
      ImageView ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_card;
      // The card uses the app's own ShadowRelativeLayout, while btnFollow uses the library
      // ShadowLayout. Each type is checked only by the implicit cast when the value is assigned.
      ShadowRelativeLayout layCard = ViewBindings.findChildViewById(rootView, id);
      if (layCard == null) {
        break missingId;
      }

      id = R.id.lay_covers;
      LinearLayout layCovers = ViewBindings.findChildViewById(rootView, id);
      if (layCovers == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other type throws ClassCastException here, even after
      // all twelve children were found.
      return new FragmentFollowRecommendUserBinding((FrameLayout) rootView, btnClose, btnFollow,
          ivAvatar, ivCover1, ivCover2, ivCover3, layAvatar, layCard, layCovers, tvContent,
          tvFollow, tvNickname);
    }
    // The resource name of the failed id, in package:type/entry form, finishes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
