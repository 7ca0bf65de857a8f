/*
 * Holds direct references to the child views of the note-draft list item, whose root is a
 * RelativeLayout. inflate creates the tree from the item_note_draft layout and passes its root to
 * bind. bind looks up five children by ID in a fixed order and builds the binding only if all are
 * present. The first missing one ends the lookup with a NullPointerException that names its
 * resource.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemNoteDraftBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivIsVideo;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final TextView tvTime;

  /**
   * Copies the references as given; only bind checks that each one was found.
   */
  public ItemNoteDraftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView imageView, @NonNull ImageView ivIsVideo, @NonNull ImageView ivSelectState,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imageView = imageView;
    this.ivIsVideo = ivIsVideo;
    this.ivSelectState = ivSelectState;
    this.tvTime = tvTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the next step, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_note_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteDraftBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in the order below, so with both iv_is_video and tv_time absent, the error names
    // iv_is_video.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_is_video;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ItemNoteDraftBinding((RelativeLayout) rootView, btnMore, imageView, ivIsVideo,
          ivSelectState, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
