/*
 * Binds the item_invite_user_list layout: a LinearLayout root with an avatar image inside a
 * RoundLayout and two text views for a name and a message. inflate builds the tree and defers to
 * bind, which finds each child by id and either builds the binding or throws naming the first one
 * missing.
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

public final class ItemInviteUserListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  public ItemInviteUserListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull TextView message, @NonNull TextView name) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.message = message;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params fit the parent, then adds only when asked; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_invite_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteUserListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      // This id constant comes from the Lottie library's R class instead of the app's; the lookup
      // only compares the integer value, so it finds whichever child carries that id.
      id = com.airbnb.lottie.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemInviteUserListBinding((LinearLayout) rootView, ivAvatar, layAvatar, message,
          name);
    }
    // Reached only via break, with id still set to the failed lookup, so the message names that
    // one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
