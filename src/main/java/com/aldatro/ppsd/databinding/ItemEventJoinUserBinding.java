/*
 * Binds the item_event_join_user layout: a LinearLayout root with a ShadowLayout, two ImageViews,
 * a RoundLayout, a RoundLinearLayout and two TextViews. inflate creates the tree and forwards its
 * root to bind. bind finds each child by id in declaration order and fills the public final fields
 * through the constructor. Any missing child aborts the bind with a NullPointerException that
 * names it.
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
import com.lihang.ShadowLayout;

public final class ItemEventJoinUserBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnEdit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLinearLayout layGender;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  public ItemEventJoinUserBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnEdit,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivGender, @NonNull RoundLayout layAvatar,
      @NonNull RoundLinearLayout layGender, @NonNull TextView message, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.layAvatar = layAvatar;
    this.layGender = layGender;
    this.message = message;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventJoinUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView separately keeps the parent's
    // layout params on the root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_event_join_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventJoinUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup ends the block with id still set to that view. For example, a layout
    // without lay_gender reports R.id.lay_gender, even if message or name are also absent, because
    // those lookups are never reached.
    missingId: {
      id = R.id.btn_edit;
      // The ShadowLayout comes from an external library; as with every lookup here, the declared
      // type is applied by the generic return, so a mismatched view class fails with
      // ClassCastException.
      ShadowLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_gender;
      RoundLinearLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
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

      // Requires the bound root to be a LinearLayout; otherwise the cast throws even though all
      // seven children resolved.
      return new ItemEventJoinUserBinding((LinearLayout) rootView, btnEdit, ivAvatar, ivGender,
          layAvatar, layGender, message, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
