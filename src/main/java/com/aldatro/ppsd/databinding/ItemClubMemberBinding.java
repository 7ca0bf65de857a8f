/*
 * Binds eight children of the item_club_member layout, under a LinearLayout root, to final fields.
 * inflate builds the tree and passes the root to bind. bind finds each child by id in a fixed
 * order and throws naming the first missing one, or else passes them all to the constructor. After
 * that, the binding only exposes the stored references.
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
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemClubMemberBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final LinearLayout layUser;

  /**
   * Although named line, this field is a RelativeLayout, and bind requires the view with id line
   * to be one, or the assignment there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvHead;

  public ItemClubMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivSelect, @NonNull RoundLayout layAvatar, @NonNull LinearLayout layUser,
      @NonNull RelativeLayout line, @NonNull TextView message, @NonNull TextView name,
      @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
    this.layAvatar = layAvatar;
    this.layUser = layUser;
    this.line = line;
    this.message = message;
    this.name = name;
    this.tvHead = tvHead;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only provides layout params. A true attachToParent
    // then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_club_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubMemberBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Order is iv_avatar, iv_select, lay_avatar, lay_user, line, message, name, tv_head. If
    // message is the first absent view, the break leaves id equal to R.id.message and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_user;
      LinearLayout layUser = ViewBindings.findChildViewById(rootView, id);
      if (layUser == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // Reached only when all eight children exist. The root must itself be a LinearLayout for
      // this cast to succeed.
      return new ItemClubMemberBinding((LinearLayout) rootView, ivAvatar, ivSelect, layAvatar,
          layUser, line, message, name, tvHead);
    }
    // Resolves the id left by the break into a name ending in, for example, id/message, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
