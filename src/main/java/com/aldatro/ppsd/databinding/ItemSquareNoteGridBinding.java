/*
 * Holds typed references to the eleven child views of the item_square_note_grid layout under a
 * RelativeLayout root, so callers reach the cover, avatar, like controls, title and location views
 * without repeated lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind finds each child by id and passes them all to the constructor; a caller that already
 * has an inflated root can call bind directly. The object keeps no state beyond these final
 * references, which all point into the one view tree under rootView.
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
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemSquareNoteGridBinding {
  /**
   * Top of the bound tree; bind finds every other field as a view beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIsVideo;

  @NonNull
  public final ImageView ivLike;

  /**
   * lay is a RoundLinearLayout and layLocation a RoundLayout, both app view classes, so the layout
   * must use exactly these classes under their ids or bind fails.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final RoundLayout layLocation;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView tvLocationInfo;

  /**
   * Stores the references as given without checking them; bind is the path that verifies each one
   * exists before calling this.
   */
  public ItemSquareNoteGridBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout btnLike, @NonNull ImageView ivCover, @NonNull ImageView ivIsVideo,
      @NonNull ImageView ivLike, @NonNull RoundLinearLayout lay, @NonNull RoundLayout layLocation,
      @NonNull TextView likeCount, @NonNull TextView name, @NonNull TextView noteTitle,
      @NonNull TextView tvLocationInfo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnLike = btnLike;
    this.ivCover = ivCover;
    this.ivIsVideo = ivIsVideo;
    this.ivLike = ivLike;
    this.lay = lay;
    this.layLocation = layLocation;
    this.likeCount = likeCount;
    this.name = name;
    this.noteTitle = noteTitle;
    this.tvLocationInfo = tvLocationInfo;
  }

  /**
   * Returns rootView, the whole item view, for any code that must add or show the item as a unit.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareNoteGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with false lets the inflater take layout params from parent while
    // leaving the attach step to the next line; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_square_note_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemSquareNoteGridBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed, which the error path then names.
    int id;
    missingId: {
      id = R.id.avatar;
      // The lookup returns null when no view below rootView has this id; the result is assigned
      // straight to the declared type, so a view of another class under this id throws
      // ClassCastException instead of taking the missing-view path.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_is_video;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.lay_location;
      RoundLayout layLocation = ViewBindings.findChildViewById(rootView, id);
      if (layLocation == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.tv_location_info;
      TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast requires the layout's root
      // to be a RelativeLayout.
      return new ItemSquareNoteGridBinding((RelativeLayout) rootView, avatar, btnLike, ivCover,
          ivIsVideo, ivLike, lay, layLocation, likeCount, name, noteTitle, tvLocationInfo);
    }
    // Example: if iv_cover is absent, the block breaks with id set to R.id.iv_cover and the
    // message ends with that id's full resource name. Checks run in the order above, so only the
    // first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
