/*
 * Binds the item_history_user layout: a LinearLayout root with a ShadowLayout btnFollow, an
 * ImageView ivAvatar and a TextView name. inflate builds the tree and passes the root to bind.
 * bind finds the three children by id in that order and throws naming the first one absent, so
 * every field of a returned binding is non-null.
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
import com.lihang.ShadowLayout;

public final class ItemHistoryUserBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The generic lookup result is cast to ShadowLayout on assignment, so a view of another class
   * under R.id.btnFollow throws ClassCastException in bind.
   */
  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView name;

  public ItemHistoryUserBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnFollow, @NonNull ImageView ivAvatar, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_history_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFollow;
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemHistoryUserBinding((LinearLayout) rootView, btnFollow, ivAvatar, name);
    }
    // id here is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
