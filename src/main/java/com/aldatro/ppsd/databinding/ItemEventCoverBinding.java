/*
 * Binds the item_event_cover layout, whose RelativeLayout root holds a LinearLayout, two
 * RoundLayout views and an ImageView. inflate creates the tree and passes its root to bind. bind
 * finds the four children by ID in a fixed order and builds an instance with final fields. If one
 * is absent, it throws naming the first missing child.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemEventCoverBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Declared as a LinearLayout, unlike the other two button fields, which are RoundLayout; bind
   * returns whichever type is declared here.
   */
  @NonNull
  public final LinearLayout btnAddCover;

  @NonNull
  public final RoundLayout btnCover;

  @NonNull
  public final RoundLayout btnDeleteCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * Assigns the root and four children exactly as bind found them, without checks.
   */
  public ItemEventCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddCover, @NonNull RoundLayout btnCover,
      @NonNull RoundLayout btnDeleteCover, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.btnAddCover = btnAddCover;
    this.btnCover = btnCover;
    this.btnDeleteCover = btnDeleteCover;
    this.ivCover = ivCover;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that root is the RelativeLayout item root, which bind then
    // casts; attaching, when asked for, is done right after.
    View root = inflater.inflate(R.layout.item_event_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventCoverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order btnAddCover, btnCover, btnDeleteCover, ivCover decides which name is
    // reported. If btnCover and ivCover are both missing, the break happens at btnCover and id
    // keeps its ID.
    missingId: {
      id = R.id.btnAddCover;
      LinearLayout btnAddCover = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCover == null) {
        break missingId;
      }

      id = R.id.btnCover;
      RoundLayout btnCover = ViewBindings.findChildViewById(rootView, id);
      if (btnCover == null) {
        break missingId;
      }

      id = R.id.btnDeleteCover;
      RoundLayout btnDeleteCover = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all four children are found.
      return new ItemEventCoverBinding((RelativeLayout) rootView, btnAddCover, btnCover,
          btnDeleteCover, ivCover);
    }
    // Reached only through a break, with id holding the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
