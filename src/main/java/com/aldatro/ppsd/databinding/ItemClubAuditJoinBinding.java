/*
 * Binds the item_club_audit_join layout: inflate builds the view tree and passes its root to bind.
 * bind finds nine child views by id and gives them to the constructor, with the root cast to
 * LinearLayout. It throws at the first view it cannot find, so a built instance always has all
 * nine fields set to views within the same tree. Callers keep the instance and use getRoot as the
 * row view.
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

public final class ItemClubAuditJoinBinding {
  /**
   * bind casts its argument to this type, so a root of another view type raises
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnAuditAgree;

  @NonNull
  public final RoundLayout btnAuditRefuse;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final LinearLayout layBtnAudit;

  @NonNull
  public final LinearLayout layUserInfo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the views without checks; bind or inflate yields an instance where each was found.
   */
  public ItemClubAuditJoinBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnAuditAgree, @NonNull RoundLayout btnAuditRefuse,
      @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar,
      @NonNull LinearLayout layBtnAudit, @NonNull LinearLayout layUserInfo,
      @NonNull TextView tvNickname, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAuditAgree = btnAuditAgree;
    this.btnAuditRefuse = btnAuditRefuse;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layBtnAudit = layBtnAudit;
    this.layUserInfo = layUserInfo;
    this.tvNickname = tvNickname;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same root instance on each call.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubAuditJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attaching waits for the next step.
    View root = inflater.inflate(R.layout.item_club_audit_join, parent, false);
    // addView is called on parent here, so attachToParent true with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubAuditJoinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any of the nine checks jump straight to the error path; the return
    // inside runs only when all pass.
    missingId: {
      id = R.id.btnAuditAgree;
      RoundLayout btnAuditAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditAgree == null) {
        break missingId;
      }

      id = R.id.btnAuditRefuse;
      RoundLayout btnAuditRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnAuditRefuse == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layBtnAudit;
      LinearLayout layBtnAudit = ViewBindings.findChildViewById(rootView, id);
      if (layBtnAudit == null) {
        break missingId;
      }

      id = R.id.layUserInfo;
      LinearLayout layUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layUserInfo == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      // tvTime is the last lookup; it is reached only when the eight views before it were found.
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemClubAuditJoinBinding((LinearLayout) rootView, btnAuditAgree, btnAuditRefuse,
          ivAvatar, layAvatar, layBtnAudit, layUserInfo, tvNickname, tvStatus, tvTime);
    }
    // The id left by the failed lookup is turned into its resource name for the message; for
    // example, if layBtnAudit is missing, the message names that id and the views after it are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
