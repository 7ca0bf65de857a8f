/*
 * Binds the item_home_map_tab layout, whose RoundLayout root also serves as the lay field, plus an
 * ImageView tagPic and a TextView tvTag. inflate builds the tree and passes the root to bind. bind
 * casts the root, then requires both children and throws naming the first one missing.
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

public final class ItemHomeMapTabBinding {
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final RoundLayout lay;

  @NonNull
  public final ImageView tagPic;

  @NonNull
  public final TextView tvTag;

  public ItemHomeMapTabBinding(@NonNull RoundLayout rootView, @NonNull RoundLayout lay, @NonNull ImageView tagPic, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.lay = lay;
    this.tagPic = tagPic;
    this.tvTag = tvTag;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMapTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMapTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_map_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMapTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // lay is the root itself rather than a looked-up child, so lay and rootView always reference
      // the same object. If the root is not a RoundLayout, the cast throws ClassCastException
      // before any lookup runs.
      RoundLayout lay = (RoundLayout) rootView;

      // id is assigned only from here on, and that is enough because the root cast above exits by
      // exception, never by break.
      id = R.id.tagPic;
      ImageView tagPic = ViewBindings.findChildViewById(rootView, id);
      if (tagPic == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemHomeMapTabBinding((RoundLayout) rootView, lay, tagPic, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
