/*
 * Binds the item_black_list layout to typed fields. inflate builds the tree from that layout and
 * passes its root to bind. bind looks up five required descendant views by id (two RoundLayouts,
 * an ImageView and two TextViews) and hands them, with the root cast to LinearLayout, to the
 * constructor.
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

public final class ItemBlackListBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnRemove and layAvatar share the RoundLayout type but are distinct views found under
   * different ids.
   */
  @NonNull
  public final RoundLayout btnRemove;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  public ItemBlackListBinding(@NonNull LinearLayout rootView, @NonNull RoundLayout btnRemove,
      @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar, @NonNull TextView message,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.message = message;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so parent only lends layout params and inflate returns the layout's
    // own root.
    View root = inflater.inflate(R.layout.item_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out, id names
    // that view for the error below.
    missingId: {
      id = R.id.btnRemove;
      RoundLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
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

      // The cast throws a ClassCastException if the layout root is not a LinearLayout, even when
      // all five children were found.
      return new ItemBlackListBinding((LinearLayout) rootView, btnRemove, ivAvatar, layAvatar,
          message, name);
    }
    // For example, if message is missing, btnRemove, ivAvatar and layAvatar were already found,
    // name is never looked up, and the text ends with id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
