/*
 * Binds an item layout rooted in a LinearLayout with a join image, an avatar image inside a
 * RoundLayout, a second marker image, and message and name texts. Both inflate and direct calls go
 * through bind. bind resolves the six children in a fixed order and returns a fully populated
 * binding, or throws for the first missing one.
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

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemHotClubBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnJoinClub;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  public ItemHotClubBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnJoinClub,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivHot, @NonNull RoundLayout layAvatar,
      @NonNull TextView message, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnJoinClub = btnJoinClub;
    this.ivAvatar = ivAvatar;
    this.ivHot = ivHot;
    this.layAvatar = layAvatar;
    this.message = message;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new root itself and uses parent only for
    // layout parameters. Attaching by hand keeps bind's input the item root instead of the parent.
    View root = inflater.inflate(2131558713, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotClubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = 2131362174;
      ImageView btnJoinClub = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinClub == null) {
        break missingId;
      }

      id = 2131362709;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = 2131362753;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = 2131362846;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      // This id comes from another library's R class, so the lookup matches only if the view in
      // the layout carries the same int value.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = 2131363245;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemHotClubBinding((LinearLayout) rootView, btnJoinClub, ivAvatar, ivHot,
          layAvatar, message, name);
    }
    // For instance, if only the name view is missing, every earlier lookup succeeds, id holds the
    // name id, and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
