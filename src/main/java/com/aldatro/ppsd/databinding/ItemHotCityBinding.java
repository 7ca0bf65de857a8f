/*
 * Binds the item_hot_city layout: a RoundLayout root, exposed both as rootView and as lay, and one
 * required TextView title. inflate builds the tree and passes its root to bind, which returns the
 * binding or throws if title is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemHotCityBinding {
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final RoundLayout lay;

  @NonNull
  public final TextView title;

  public ItemHotCityBinding(@NonNull RoundLayout rootView, @NonNull RoundLayout lay, @NonNull TextView title) {
    this.rootView = rootView;
    this.lay = lay;
    this.title = title;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lay is the root cast rather than a child lookup, so both fields point to one object, and a
      // root that is not a RoundLayout throws ClassCastException here.
      RoundLayout lay = (RoundLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHotCityBinding((RoundLayout) rootView, lay, title);
    }
    // Only title can be missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
