/*
 * Binds the views of the create mate tag item layout to typed fields. The RoundLinearLayout root
 * doubles as lay, and bind finds the tagPic image and tvTag text below it, or throws naming the
 * first one missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

/**
 * A view binding class for the layout file {@code /res/layout/item_create_mate_tag.xml}.
 */
public final class ItemCreateMateTagBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final ImageView tagPic;

  @NonNull
  public final TextView tvTag;

  public ItemCreateMateTagBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout lay, @NonNull ImageView tagPic, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.lay = lay;
    this.tagPic = tagPic;
    this.tvTag = tvTag;
  }

  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater uses parent only for layout parameters; addView attaches the root only when
   * attachToParent is true.
   */
  @NonNull
  public static ItemCreateMateTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_mate_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateMateTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // lay is the root itself, cast before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view exception.
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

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

      return new ItemCreateMateTagBinding((RoundLinearLayout) rootView, lay, tagPic, tvTag);
    }
    // id holds tagPic or tvTag, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
