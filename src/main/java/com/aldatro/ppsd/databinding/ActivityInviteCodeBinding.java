/*
 * Binds the invite-code layout, whose RelativeLayout root holds an avatar, nickname, invite code
 * and QR code image, three text labels, a title bar, a plain top view, and copy, rule,
 * save-picture, share and invite-list controls. inflate creates the view tree and passes it to
 * bind. bind finds the sixteen children in order, wraps the title bar in its own binding and
 * builds the holder only after all are found. Two ids come from imported R classes rather than
 * numeric literals. A missing child of any kind ends binding with a NullPointerException naming
 * its resource.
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityInviteCodeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCopyCode;

  @NonNull
  public final LinearLayout btnJumpInviteList;

  /**
   * btnRule, btnSavePic and btnShare are RoundLayout containers, not plain buttons, so click
   * handling attaches to the layout.
   */
  @NonNull
  public final RoundLayout btnRule;

  @NonNull
  public final RoundLayout btnSavePic;

  @NonNull
  public final RoundLayout btnShare;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Unlike the image preview binding, here lay is a separate child found by id, not the root.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final FrameLayout layCard;

  /**
   * A nested binding for the title layout, stored under the name layTitle.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Typed only as View, so a view of any class at this id passes the lookup.
   */
  @NonNull
  public final View top;

  @NonNull
  public final TextView tvInviteCode;

  /**
   * Stores each argument without checks; bind calls it only after every lookup has returned a
   * non-null view.
   */
  public ActivityInviteCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCopyCode,
      @NonNull LinearLayout btnJumpInviteList, @NonNull RoundLayout btnRule,
      @NonNull RoundLayout btnSavePic, @NonNull RoundLayout btnShare, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout lay, @NonNull FrameLayout layCard,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView nickName, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull View top,
      @NonNull TextView tvInviteCode) {
    this.rootView = rootView;
    this.btnCopyCode = btnCopyCode;
    this.btnJumpInviteList = btnJumpInviteList;
    this.btnRule = btnRule;
    this.btnSavePic = btnSavePic;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.lay = lay;
    this.layCard = layCard;
    this.layTitle = layTitle;
    this.nickName = nickName;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.top = top;
    this.tvInviteCode = tvInviteCode;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; when attachToParent is true, the next step adds it and
    // needs a non-null parent.
    View root = inflater.inflate(2131558467, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id, and
    // the constructor is skipped.
    missingId: {
      id = 2131362036;
      TextView btnCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCode == null) {
        break missingId;
      }

      id = 2131362102;
      LinearLayout btnJumpInviteList = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpInviteList == null) {
        break missingId;
      }

      id = 2131362189;
      RoundLayout btnRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRule == null) {
        break missingId;
      }

      id = 2131362193;
      RoundLayout btnSavePic = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePic == null) {
        break missingId;
      }

      id = 2131362207;
      RoundLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = 2131362532;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = 2131362603;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = 2131362628;
      LinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = 2131362657;
      FrameLayout layCard = ViewBindings.findChildViewById(rootView, id);
      if (layCard == null) {
        break missingId;
      }

      id = 2131362818;
      // Found as a plain View and then wrapped by LayCommonTitleBinding.bind, so callers reach its
      // own children through layTitle.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = 2131362976;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = 2131363287;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // This id is read from an imported R class instead of a literal; a missing view is still
      // reported by its name through getResourceName.
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131363289;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Also taken from an imported R class; because the local is a plain View, only the view's
      // absence can stop binding at this step.
      id = com.google.android.material.R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = 2131363449;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ActivityInviteCodeBinding((RelativeLayout) rootView, btnCopyCode,
          btnJumpInviteList, btnRule, btnSavePic, btnShare, ivAvatar, ivQrCode, lay, layCard,
          binding_layTitle, nickName, text1, text2, text3, top, tvInviteCode);
    }
    // Example: if text3 is missing, the lookups before it succeed and id ends as the text3 id, so
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
