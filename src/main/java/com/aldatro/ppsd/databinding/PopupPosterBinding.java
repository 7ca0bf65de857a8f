/*
 * Binds a poster sharing popup that shows a card with avatar, QR code, nickname, signature and
 * counts, plus share buttons and a back image. inflate creates the view tree from the popup_poster
 * layout and may attach it to a parent. It then always goes through bind, which looks up the
 * sixteen children by id in order and throws a NullPointerException naming the first one missing.
 * getRoot returns the RelativeLayout root that bind cast from the inflated view.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.lihang.ShadowLayout;

public final class PopupPosterBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RoundLinearLayout btnFriendCircle;

  @NonNull
  public final LinearLayout btnQq;

  @NonNull
  public final LinearLayout btnSavePic;

  @NonNull
  public final LinearLayout btnWechat;

  @NonNull
  public final LinearLayout btnWeibo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * ShadowLayout comes from the com.lihang library; bind finds it by id in the same way as the
   * platform widgets.
   */
  @NonNull
  public final ShadowLayout layAvatar;

  @NonNull
  public final RelativeLayout layCard;

  @NonNull
  public final RelativeLayout layInfo;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView noteEventCount;

  @NonNull
  public final TextView personSignature;

  public PopupPosterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RoundLinearLayout btnFriendCircle, @NonNull LinearLayout btnQq,
      @NonNull LinearLayout btnSavePic, @NonNull LinearLayout btnWechat,
      @NonNull LinearLayout btnWeibo, @NonNull ImageView ivAvatar, @NonNull ImageView ivQrCode,
      @NonNull ShadowLayout layAvatar, @NonNull RelativeLayout layCard,
      @NonNull RelativeLayout layInfo, @NonNull TextView likeCount, @NonNull TextView nickName,
      @NonNull TextView noteEventCount, @NonNull TextView personSignature) {
    this.rootView = rootView;
    this.back = back;
    this.btnFriendCircle = btnFriendCircle;
    this.btnQq = btnQq;
    this.btnSavePic = btnSavePic;
    this.btnWechat = btnWechat;
    this.btnWeibo = btnWeibo;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.layAvatar = layAvatar;
    this.layCard = layCard;
    this.layInfo = layInfo;
    this.likeCount = likeCount;
    this.nickName = nickName;
    this.noteEventCount = noteEventCount;
    this.personSignature = personSignature;
  }

  /**
   * Returns the same root that was cast in bind, which is the view to add to a window or popup.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static PopupPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PopupPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.popup_poster, parent, false);
    // Adding the view manually keeps root pointing at the inflated tree, which is what bind
    // expects.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any child missing from the inflated layout surfaces here as the NullPointerException thrown
    // by bind.
    return bind(root);
  }

  @NonNull
  public static PopupPosterBinding bind(@NonNull View rootView) {
    // After a break, this id names the view whose lookup returned null.
    int id;
    // Every lookup that fails jumps past the return to the exception. For example, if all views
    // through iv_qr_code exist but lay_avatar does not, the message names lay_avatar.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_friend_circle;
      RoundLinearLayout btnFriendCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnFriendCircle == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      LinearLayout btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_save_pic;
      LinearLayout btnSavePic = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePic == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      LinearLayout btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.btn_weibo;
      LinearLayout btnWeibo = ViewBindings.findChildViewById(rootView, id);
      if (btnWeibo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      ShadowLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_card;
      RelativeLayout layCard = ViewBindings.findChildViewById(rootView, id);
      if (layCard == null) {
        break missingId;
      }

      id = R.id.lay_info;
      RelativeLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.note_event_count;
      TextView noteEventCount = ViewBindings.findChildViewById(rootView, id);
      if (noteEventCount == null) {
        break missingId;
      }

      id = R.id.person_signature;
      TextView personSignature = ViewBindings.findChildViewById(rootView, id);
      if (personSignature == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root must be a RelativeLayout or the
      // cast throws.
      return new PopupPosterBinding((RelativeLayout) rootView, back, btnFriendCircle, btnQq,
          btnSavePic, btnWechat, btnWeibo, ivAvatar, ivQrCode, layAvatar, layCard, layInfo,
          likeCount, nickName, noteEventCount, personSignature);
    }
    // Resolves the saved id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
