/*
 * Inflates the invite-list screen layout and holds its views in typed fields: the copy button,
 * invite code and count, avatar, nickname, list and shared title bar. Both inflate paths end in
 * bind. bind looks up every required id under the root in a fixed order and throws on the first
 * one that is absent. The object keeps only references to views that the layout tree owns and has
 * no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

/**
 * Built by bind only after every lookup returned a view; the fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
public final class ActivityInviteListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final TextView inviteCount;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Holds the binding for the included title layout rather than the raw View found under R.id.lay.
   */
  @NonNull
  public final LayCommonTitleBinding lay;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RecyclerView rv;

  public ActivityInviteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCopy,
      @NonNull TextView inviteCode, @NonNull TextView inviteCount, @NonNull ImageView ivAvatar,
      @NonNull LayCommonTitleBinding lay, @NonNull TextView nickName,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.inviteCode = inviteCode;
    this.inviteCount = inviteCount;
    this.ivAvatar = ivAvatar;
    this.lay = lay;
    this.nickName = nickName;
    this.rv = rv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so any layout params declared on the layout's
   * root element get no parent to be resolved against.
   */
  @NonNull
  public static ActivityInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build the root's layout params from parent
    // without adding it; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_invite_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent to add to.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_copy;
      ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.invite_count;
      TextView inviteCount = ViewBindings.findChildViewById(rootView, id);
      if (inviteCount == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay;
      View lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_lay = LayCommonTitleBinding.bind(lay);

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityInviteListBinding((LinearLayout) rootView, btnCopy, inviteCode,
          inviteCount, ivAvatar, binding_lay, nickName, rv);
    }
    // id still holds the first id that failed: if invite_count and rv were both absent, the checks
    // stop at invite_count, so its resource name in package:id/entry form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
