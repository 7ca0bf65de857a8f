/*
 * Holds the icon and title of the item_mate_type layout together with its RoundLinearLayout root.
 * bind finds the two children by id and throws naming the first one missing, while inflate builds
 * the layout and optionally adds it to the parent.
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
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemMateTypeBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView title;

  public ItemMateTypeBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView icon,
      @NonNull RoundLinearLayout lay, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.lay = lay;
    this.title = title;
  }

  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the item rather than the parent; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mate_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateTypeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // lay is the root view itself, cast rather than looked up, so rootView and lay are the same
      // object. A root of another type throws ClassCastException here, after icon was found.
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMateTypeBinding((RoundLinearLayout) rootView, icon, lay, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
