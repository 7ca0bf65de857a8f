/*
 * Binds the item_event_guess layout: a RelativeLayout root holding six required views, including a
 * nested RelativeLayout, a RoundLayout and a LinearLayout. inflate creates the tree and defers to
 * bind, which finds each child by ID in a fixed order. Only when all six are found does bind cast
 * the root and call the constructor. The final fields then refer to that tree for the life of the
 * instance. The first missing child stops the lookups and is named in the exception.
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

public final class ItemEventGuessBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * A RelativeLayout nested inside the root, distinct from rootView even though both have the same
   * type.
   */
  @NonNull
  public final RelativeLayout layAvatars;

  @NonNull
  public final RoundLayout layJoin;

  @NonNull
  public final LinearLayout layMembers;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvShorthanded;

  /**
   * Receives the root and six children in bind's lookup order and stores them unchecked.
   */
  public ItemEventGuessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout layAvatars, @NonNull RoundLayout layJoin,
      @NonNull LinearLayout layMembers, @NonNull TextView title, @NonNull TextView tvShorthanded) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layAvatars = layAvatars;
    this.layJoin = layJoin;
    this.layMembers = layMembers;
    this.title = title;
    this.tvShorthanded = tvShorthanded;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; it is attached to afterwards
    // only when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.item_event_guess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventGuessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With six lookups, the reported name depends on order. For example, if layJoin and title are
    // both missing, the break happens at layJoin after imageView and layAvatars are found, and
    // title is never checked.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layAvatars;
      RelativeLayout layAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layAvatars == null) {
        break missingId;
      }

      id = R.id.layJoin;
      RoundLayout layJoin = ViewBindings.findChildViewById(rootView, id);
      if (layJoin == null) {
        break missingId;
      }

      id = R.id.layMembers;
      LinearLayout layMembers = ViewBindings.findChildViewById(rootView, id);
      if (layMembers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvShorthanded;
      TextView tvShorthanded = ViewBindings.findChildViewById(rootView, id);
      if (tvShorthanded == null) {
        break missingId;
      }

      // The outer RelativeLayout cast is done last, so a wrong root type shows up only after every
      // child has been found.
      return new ItemEventGuessBinding((RelativeLayout) rootView, imageView, layAvatars, layJoin,
          layMembers, title, tvShorthanded);
    }
    // Resolves the ID left in id, the first missing child, into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
