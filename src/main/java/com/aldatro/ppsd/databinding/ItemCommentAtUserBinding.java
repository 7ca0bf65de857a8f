/*
 * Holds typed references to the item_comment_at_user layout: a LinearLayout root with one
 * ImageView and one TextView. inflate builds the view tree and passes it to bind. bind finds both
 * children by id and returns a holder, or throws naming the id it could not find. After that,
 * callers read the public fields or getRoot and never search the tree again.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemCommentAtUserBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; a root of any other type makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  public ItemCommentAtUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater apply the parent's layout params without attaching the view,
    // so attaching depends only on the flag checked below.
    View root = inflater.inflate(R.layout.item_comment_at_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentAtUserBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCommentAtUserBinding((LinearLayout) rootView, avatar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
