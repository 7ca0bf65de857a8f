/*
 * Binds the item_chat_list_normal layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind looks up eleven required descendant views by id: two ImageViews, a
 * RelativeLayout, three RoundLayouts and five TextViews. It hands them, with the root cast to
 * LinearLayout, to the constructor. Callers then read the public final fields or getRoot, and the
 * instance keeps no other state.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemChatListNormalBinding {
  /**
   * This is the same object passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMute;

  /**
   * lay is found by id like the other fields. Since findChildViewById skips the root, it is a
   * RelativeLayout below rootView, never rootView itself.
   */
  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLayout layLeader;

  @NonNull
  public final RoundLayout layUnreadCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvDiscussAvatar;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Takes the twelve views in the order bind passes them. Many share a type (five TextViews, three
   * RoundLayouts), so swapping two of the same type compiles but binds the wrong view.
   */
  public ItemChatListNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMute, @NonNull RelativeLayout lay, @NonNull RoundLayout layAvatar,
      @NonNull RoundLayout layLeader, @NonNull RoundLayout layUnreadCount,
      @NonNull TextView message, @NonNull TextView name, @NonNull TextView time,
      @NonNull TextView tvDiscussAvatar, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMute = ivMute;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layLeader = layLeader;
    this.layUnreadCount = layUnreadCount;
    this.message = message;
    this.name = name;
    this.time = time;
    this.tvDiscussAvatar = tvDiscussAvatar;
    this.tvUnreadCount = tvUnreadCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent's layout params on the root while returning
    // the root itself for bind.
    View root = inflater.inflate(R.layout.item_chat_list_normal, parent, false);
    if (attachToParent) {
      // addView happens before bind, so a missing view throws only after the root is already in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListNormalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and each stores its id first, so the first null breaks out
    // with id naming that view and skips all later lookups.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.lay;
      RelativeLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layLeader;
      RoundLayout layLeader = ViewBindings.findChildViewById(rootView, id);
      if (layLeader == null) {
        break missingId;
      }

      id = R.id.layUnreadCount;
      RoundLayout layUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (layUnreadCount == null) {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvDiscussAvatar;
      TextView tvDiscussAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussAvatar == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeeded. The cast throws a
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemChatListNormalBinding((LinearLayout) rootView, ivAvatar, ivMute, lay, layAvatar,
          layLeader, layUnreadCount, message, name, time, tvDiscussAvatar, tvUnreadCount);
    }
    // For example, if time is absent, the eight earlier lookups succeeded and id still holds
    // R.id.time. tvDiscussAvatar and tvUnreadCount are never looked up, and the message ends with
    // id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
