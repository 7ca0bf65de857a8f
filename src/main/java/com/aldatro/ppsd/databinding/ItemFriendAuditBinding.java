/*
 * Holds the views of the item_friend_audit layout as final fields, so callers reach each child
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds every required child by id and either returns a filled instance or throws naming the
 * first id it could not find.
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

public final class ItemFriendAuditBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnAgree;

  @NonNull
  public final TextView btnAudit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  public ItemFriendAuditBinding(@NonNull LinearLayout rootView, @NonNull RoundLayout btnAgree, @NonNull TextView btnAudit, @NonNull ImageView ivAvatar, @NonNull TextView name, @NonNull TextView state) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnAudit = btnAudit;
    this.ivAvatar = ivAvatar;
    this.name = name;
    this.state = state;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params that fit parent. It
   * then attaches the root by hand only when attachToParent is true, so a true flag with a null
   * parent fails at addView.
   */
  @NonNull
  public static ItemFriendAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_friend_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendAuditBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id naming the view
    // that was missing, and the checks stop at the first miss.
    missingId: {
      id = R.id.btnAgree;
      RoundLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnAudit;
      TextView btnAudit = ViewBindings.findChildViewById(rootView, id);
      if (btnAudit == null) {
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

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemFriendAuditBinding((LinearLayout) rootView, btnAgree, btnAudit, ivAvatar, name, state);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
