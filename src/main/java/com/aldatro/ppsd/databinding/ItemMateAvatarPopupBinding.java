/*
 * Binds the item_mate_avatar_popup layout, whose RoundLinearLayout root holds an avatar image
 * inside a RoundLayout container. bind looks up the two children by id and reuses the root for the
 * lay field, then the constructor stores them.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemMateAvatarPopupBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final RoundLayout avatarContainer;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final RoundLinearLayout lay;

  public ItemMateAvatarPopupBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLayout avatarContainer, @NonNull ImageView ivAvatar,
      @NonNull RoundLinearLayout lay) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.ivAvatar = ivAvatar;
    this.lay = lay;
  }

  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateAvatarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mate_avatar_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateAvatarPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.avatar_container;
      RoundLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root itself cannot be found that
      // way and is cast directly; a root of another type throws ClassCastException here.
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      return new ItemMateAvatarPopupBinding((RoundLinearLayout) rootView, avatarContainer, ivAvatar,
          lay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
