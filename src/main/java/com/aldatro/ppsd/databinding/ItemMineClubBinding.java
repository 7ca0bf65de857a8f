/*
 * Gives typed access to the views of the item_mine_club layout, whose root is a FrameLayout.
 * inflate creates the tree, adds it to a parent only on request, and passes the root to bind. bind
 * requires six child ids, returns a binding only when all are found, and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class ItemMineClubBinding {
  /**
   * bind casts its argument to FrameLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final LinearLayout layNote;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvUserCount;

  /**
   * Keeps the views exactly as passed; it performs no null or type checks of its own.
   */
  public ItemMineClubBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull LinearLayout layNote, @NonNull TextView name,
      @NonNull TextView tvNoteCount, @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layNote = layNote;
    this.name = name;
    this.tvNoteCount = tvNoteCount;
    this.tvUserCount = tvUserCount;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * An attachToParent of true with a null parent throws at addView, since the inflater itself is
   * told not to attach.
   */
  @NonNull
  public static ItemMineClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries ids in a fixed order and stops at the first absent one. If iv_avatar and lay_avatar
   * exist but lay_note does not, the message names lay_note and later ids go unchecked.
   */
  @NonNull
  public static ItemMineClubBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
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

      id = R.id.lay_note;
      LinearLayout layNote = ViewBindings.findChildViewById(rootView, id);
      if (layNote == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_note_count;
      TextView tvNoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCount == null) {
        break missingId;
      }

      id = R.id.tv_user_count;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      return new ItemMineClubBinding((FrameLayout) rootView, ivAvatar, layAvatar, layNote, name,
          tvNoteCount, tvUserCount);
    }
    // Yields the package:type/name form of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
