/*
 * Binds the item_chat_member_list layout: inflate creates the row's view tree and passes its root
 * to bind. bind finds six child views by id and builds an instance holding them, with the root
 * cast to LinearLayout. If any lookup fails, bind throws instead of returning, so every field of a
 * built instance points at a view inside the same tree. getRoot gives the row view to attach or
 * display.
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

public final class ItemChatMemberListBinding {
  /**
   * bind casts its argument to LinearLayout, so a layout whose root is another view type fails
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCheckState;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLayout layIsAdmin;

  @NonNull
  public final RoundLayout layIsFounder;

  @NonNull
  public final TextView name;

  public ItemChatMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCheckState, @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar,
      @NonNull RoundLayout layIsAdmin, @NonNull RoundLayout layIsFounder, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnCheckState = btnCheckState;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layIsAdmin = layIsAdmin;
    this.layIsFounder = layIsFounder;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout params here; the view is added to the parent in
    // the next step when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null; later views are not searched once one
    // is missing.
    missingId: {
      id = R.id.btnCheckState;
      ImageView btnCheckState = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckState == null) {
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

      id = R.id.layIsAdmin;
      RoundLayout layIsAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layIsAdmin == null) {
        break missingId;
      }

      id = R.id.layIsFounder;
      RoundLayout layIsFounder = ViewBindings.findChildViewById(rootView, id);
      if (layIsFounder == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemChatMemberListBinding((LinearLayout) rootView, btnCheckState, ivAvatar,
          layAvatar, layIsAdmin, layIsFounder, name);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // NullPointerException message names the view; for example, the name id when every earlier
    // lookup succeeded but that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
