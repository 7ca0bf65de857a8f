/*
 * Binds the layout item_search_chatroom, whose root is the app's RoundLayout and whose required
 * children are two ImageViews and two TextViews. Both inflate overloads hand the new root to bind.
 * bind resolves bgBottomView, chatroomPic, joinCount and title in that order, and the first
 * missing one ends the search with an exception naming it.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemSearchChatroomBinding {
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final ImageView bgBottomView;

  @NonNull
  public final ImageView chatroomPic;

  @NonNull
  public final TextView joinCount;

  @NonNull
  public final TextView title;

  /**
   * All five views are stored as given, and since every field is final the holder never points
   * them elsewhere.
   */
  public ItemSearchChatroomBinding(@NonNull RoundLayout rootView, @NonNull ImageView bgBottomView, @NonNull ImageView chatroomPic, @NonNull TextView joinCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgBottomView = bgBottomView;
    this.chatroomPic = chatroomPic;
    this.joinCount = joinCount;
    this.title = title;
  }

  /**
   * Typed RoundLayout rather than a plain View, since that is the declared root of this layout.
   */
  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only provides layout params unless
    // attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.item_search_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChatroomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgBottomView;
      ImageView bgBottomView = ViewBindings.findChildViewById(rootView, id);
      if (bgBottomView == null) {
        break missingId;
      }

      id = R.id.chatroomPic;
      ImageView chatroomPic = ViewBindings.findChildViewById(rootView, id);
      if (chatroomPic == null) {
        break missingId;
      }

      id = R.id.joinCount;
      TextView joinCount = ViewBindings.findChildViewById(rootView, id);
      if (joinCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to RoundLayout means a root of any other class, even another ViewGroup, fails here
      // with ClassCastException.
      return new ItemSearchChatroomBinding((RoundLayout) rootView, bgBottomView, chatroomPic, joinCount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
