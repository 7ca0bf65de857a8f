/*
 * Wraps the item_city layout: a FrameLayout root holding one required TextView. inflate creates
 * the tree and calls bind, which looks up the text view and throws with its resource name if it is
 * absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemCityBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cityName;

  /**
   * Stores both references as given; bind is the path that ensures cityName is non-null and lies
   * under rootView.
   */
  public ItemCityBinding(@NonNull FrameLayout rootView, @NonNull TextView cityName) {
    this.rootView = rootView;
    this.cityName = cityName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own FrameLayout root comes back, not parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block jumps to the throw when cityName is absent, with id still holding
    // R.id.cityName for the message.
    missingId: {
      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after cityName is found, so a missing view is
      // reported before a wrong root type.
      return new ItemCityBinding((FrameLayout) rootView, cityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
