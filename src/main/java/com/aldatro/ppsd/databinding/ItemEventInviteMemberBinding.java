/*
 * Gives typed access to the item_event_invite_member layout: a LinearLayout root holding three
 * ImageViews, a RoundLayout and a TextView. inflate builds the layout and delegates to bind, which
 * finds each child by id in a fixed order. A binding is returned only when all five are present;
 * otherwise bind throws naming the first missing id.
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

public final class ItemEventInviteMemberBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivNoSelect;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView name;

  public ItemEventInviteMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivNoSelect, @NonNull ImageView ivSelect, @NonNull RoundLayout layAvatar,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNoSelect = ivNoSelect;
    this.ivSelect = ivSelect;
    this.layAvatar = layAvatar;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so parent only supplies layout
    // params here. The explicit addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_event_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventInviteMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup leaves id at the view that was missing; for example, a layout lacking
    // only iv_select reaches the throw with id equal to R.id.iv_select.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_no_select;
      ImageView ivNoSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSelect == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      // findChildViewById is generic, so the RoundLayout type comes from this assignment; a view
      // with this id of another class fails with ClassCastException rather than a null result.
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ItemEventInviteMemberBinding((LinearLayout) rootView, ivAvatar, ivNoSelect,
          ivSelect, layAvatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
