/*
 * Binds the views of the item_image_select layout: a RelativeLayout root holding a picture, a
 * selection-state icon and number, a shadow, a video-time label and three inner layouts. inflate
 * builds the view tree and hands it to bind, which resolves every child by id and passes them all
 * to the constructor, so a binding exists only once every view was found. Callers then read the
 * public final fields or getRoot instead of calling findViewById themselves.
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

/**
 * Holds one final reference per view, each set once in the constructor, so a binding stays tied to
 * the single view tree it was made from.
 */
public final class ItemImageSelectBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final LinearLayout layPartAlbum;

  @NonNull
  public final RelativeLayout layPhoto;

  @NonNull
  public final RelativeLayout laySelect;

  @NonNull
  public final LinearLayout layTaskPicture;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final TextView tvSelectNumber;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Takes views already found by bind and does no lookup or checks of its own, so a direct caller
   * must pass views from the same tree.
   */
  public ItemImageSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView ivSelectState, @NonNull LinearLayout layPartAlbum,
      @NonNull RelativeLayout layPhoto, @NonNull RelativeLayout laySelect,
      @NonNull LinearLayout layTaskPicture, @NonNull ImageView shadow,
      @NonNull TextView tvSelectNumber, @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivSelectState = ivSelectState;
    this.layPartAlbum = layPartAlbum;
    this.layPhoto = layPhoto;
    this.laySelect = laySelect;
    this.layTaskPicture = layTaskPicture;
    this.shadow = shadow;
    this.tvSelectNumber = tvSelectNumber;
    this.tvVideoTime = tvVideoTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced false lets the inflater build layout params for that
    // parent without adding the view; the optional add happens next, so attachToParent true needs
    // a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.lay_part_album;
      LinearLayout layPartAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layPartAlbum == null) {
        break missingId;
      }

      id = 2131362782;
      RelativeLayout layPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layPhoto == null) {
        break missingId;
      }

      id = R.id.laySelect;
      RelativeLayout laySelect = ViewBindings.findChildViewById(rootView, id);
      if (laySelect == null) {
        break missingId;
      }

      id = R.id.lay_task_picture;
      LinearLayout layTaskPicture = ViewBindings.findChildViewById(rootView, id);
      if (layTaskPicture == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tvSelectNumber;
      TextView tvSelectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNumber == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree whose root is another type throws
      // ClassCastException even after every child was found.
      return new ItemImageSelectBinding((RelativeLayout) rootView, imageView, ivSelectState,
          layPartAlbum, layPhoto, laySelect, layTaskPicture, shadow, tvSelectNumber, tvVideoTime);
    }
    // Reached only through a break, with id still holding the last id tried; getResourceName turns
    // it into a full resource name, for example one ending in id/shadow when the shadow image is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
