/*
 * Binds the item_avatar_frame layout to typed fields. inflate builds the tree from that layout and
 * hands the root to bind. bind finds an ImageView, a RoundLayout and a TextView by id, then builds
 * the instance with the root cast to LinearLayout.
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

public final class ItemAvatarFrameBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundLayout layFrame;

  @NonNull
  public final TextView name;

  public ItemAvatarFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RoundLayout layFrame, @NonNull TextView name) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layFrame = layFrame;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root and not parent.
    // Attaching, if requested, follows by hand.
    View root = inflater.inflate(R.layout.item_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id on the first view not found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layFrame;
      RoundLayout layFrame = ViewBindings.findChildViewById(rootView, id);
      if (layFrame == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed, so no field of the new instance is
      // null.
      return new ItemAvatarFrameBinding((LinearLayout) rootView, imageView, layFrame, name);
    }
    // For example, if layFrame is missing, imageView was found, name is never looked up, and the
    // message ends with id/layFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
