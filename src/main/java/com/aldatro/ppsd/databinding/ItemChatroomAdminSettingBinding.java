/*
 * Binds the item_chatroom_admin_setting layout: inflate builds the view tree, and bind finds nine
 * child views by id. bind hands them to the constructor with the root cast to LinearLayout. The
 * ids come from the app's R class, except message, which is resolved through the Lottie library's
 * R class. bind throws at the first view it cannot find, so every field of an instance is a view
 * from the same inflated tree.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemChatroomAdminSettingBinding {
  /**
   * Root of the row; bind casts its argument to LinearLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomSpace;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final RoundLayout btnRemoveNoSpeak;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final FrameLayout topSpace;

  /**
   * Assigns the nine views and the root as passed, with no checks; bind is what makes sure each is
   * non-null.
   */
  public ItemChatroomAdminSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomSpace, @NonNull ImageView btnRemove,
      @NonNull RoundLayout btnRemoveNoSpeak, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull TextView message, @NonNull TextView name,
      @NonNull ImageView rightArrow, @NonNull FrameLayout topSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnRemove = btnRemove;
    this.btnRemoveNoSpeak = btnRemoveNoSpeak;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.message = message;
    this.name = name;
    this.rightArrow = rightArrow;
    this.topSpace = topSpace;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatroomAdminSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attachToParent false, the inflater uses the parent only for layout
    // params; the view is added in the next step when requested.
    View root = inflater.inflate(R.layout.item_chatroom_admin_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatroomAdminSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups run in field order; the first null breaks out, skipping the rest and the
    // constructor.
    missingId: {
      id = R.id.bottomSpace;
      FrameLayout bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnRemoveNoSpeak;
      RoundLayout btnRemoveNoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveNoSpeak == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      // This id is taken from the Lottie library's R class rather than the app's, and the lookup
      // finds whatever view in this tree carries that id.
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

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.topSpace;
      FrameLayout topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new ItemChatroomAdminSettingBinding((LinearLayout) rootView, bottomSpace, btnRemove,
          btnRemoveNoSpeak, ivAvatar, layAvatar, message, name, rightArrow, topSpace);
    }
    // id holds the value from the last attempted lookup; if only topSpace is absent, all eight
    // earlier lookups pass and the message names the topSpace id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
