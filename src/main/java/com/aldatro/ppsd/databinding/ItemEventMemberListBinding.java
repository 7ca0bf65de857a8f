/*
 * Wraps the item_event_member_list layout: a LinearLayout root holding an ImageView, two
 * RoundLayouts and a TextView. inflate builds the tree and passes its root to bind, which resolves
 * the four children by id in order. The result is a binding with all fields set, or an exception
 * naming the first id that had no view.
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

public final class ItemEventMemberListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLayout layLeader;

  @NonNull
  public final TextView name;

  public ItemEventMemberListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull RoundLayout layLeader, @NonNull TextView name) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layLeader = layLeader;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to size the root; the view is added to parent by addView when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventMemberListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Failure is detected per view in this order. If lay_leader is absent, id holds
    // R.id.lay_leader when control leaves the block, and the name lookup is skipped.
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

      // This lookup and lay_avatar both expect a RoundLayout, but under different ids, so each
      // must be present separately.
      id = R.id.lay_leader;
      RoundLayout layLeader = ViewBindings.findChildViewById(rootView, id);
      if (layLeader == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new ItemEventMemberListBinding((LinearLayout) rootView, ivAvatar, layAvatar, layLeader,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
