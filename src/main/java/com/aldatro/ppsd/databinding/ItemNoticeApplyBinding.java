/*
 * Gives typed access to every named view in the apply-notice list item, whose root is a
 * LinearLayout. inflate turns the item_notice_apply layout into a view tree, optionally adds it to
 * the parent, and then calls bind. bind searches for fifteen child IDs in a fixed order and hands
 * the root plus all fifteen views to the constructor. A binding is returned only when every lookup
 * succeeds; otherwise the first absent ID is converted to its resource name and reported in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemNoticeApplyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnAgree;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final RoundLayout btnRefuse;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivChatroomPic;

  @NonNull
  public final ImageView ivNoticeType;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RoundLayout layChatroomPic;

  @NonNull
  public final RoundLayout layPic;

  @NonNull
  public final RoundLinearLayout layRoundAvatar;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNoticeType;

  @NonNull
  public final TextView tvState;

  /**
   * Assigns the sixteen references without validation; the non-null guarantee comes from bind, not
   * from this constructor.
   */
  public ItemNoticeApplyBinding(@NonNull LinearLayout rootView, @NonNull RoundLayout btnAgree,
      @NonNull ImageView btnMore, @NonNull RoundLayout btnRefuse, @NonNull TextView content,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivChatroomPic,
      @NonNull ImageView ivNoticeType, @NonNull ImageView ivPic,
      @NonNull RoundLayout layChatroomPic, @NonNull RoundLayout layPic,
      @NonNull RoundLinearLayout layRoundAvatar, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView tvNoticeType, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnMore = btnMore;
    this.btnRefuse = btnRefuse;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.ivChatroomPic = ivChatroomPic;
    this.ivNoticeType = ivNoticeType;
    this.ivPic = ivPic;
    this.layChatroomPic = layChatroomPic;
    this.layPic = layPic;
    this.layRoundAvatar = layRoundAvatar;
    this.time = time;
    this.title = title;
    this.tvNoticeType = tvNoticeType;
    this.tvState = tvState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the tree stays detached until the optional
    // addView.
    View root = inflater.inflate(R.layout.item_notice_apply, parent, false);
    // With attachToParent true and parent null, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeApplyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // id is updated before every search so that, on a break, it identifies the failing view. For
    // example, with btn_agree and btn_more present but btn_refuse absent, id ends as
    // R.id.btn_refuse.
    missingId: {
      id = R.id.btn_agree;
      // The generic lookup is cast to RoundLayout on assignment, so a view with this ID of another
      // class throws ClassCastException instead of taking the missing-ID path.
      RoundLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      RoundLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_chatroom_pic;
      ImageView ivChatroomPic = ViewBindings.findChildViewById(rootView, id);
      if (ivChatroomPic == null) {
        break missingId;
      }

      id = R.id.iv_notice_type;
      ImageView ivNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeType == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.lay_chatroom_pic;
      RoundLayout layChatroomPic = ViewBindings.findChildViewById(rootView, id);
      if (layChatroomPic == null) {
        break missingId;
      }

      id = R.id.lay_pic;
      RoundLayout layPic = ViewBindings.findChildViewById(rootView, id);
      if (layPic == null) {
        break missingId;
      }

      id = R.id.lay_round_avatar;
      RoundLinearLayout layRoundAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layRoundAvatar == null) {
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

      id = R.id.tv_notice_type;
      TextView tvNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeType == null) {
        break missingId;
      }

      // Last of the fifteen checks; passing it is the only way to reach the constructor below.
      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all fifteen lookups have succeeded.
      return new ItemNoticeApplyBinding((LinearLayout) rootView, btnAgree, btnMore, btnRefuse,
          content, ivAvatar, ivChatroomPic, ivNoticeType, ivPic, layChatroomPic, layPic,
          layRoundAvatar, time, title, tvNoticeType, tvState);
    }
    // Runs only after a break, when id holds the first missing view's ID; getResourceName gives
    // the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
