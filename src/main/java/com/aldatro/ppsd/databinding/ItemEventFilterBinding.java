/*
 * Binds the item_event_filter layout, whose root is a RoundLayout that also serves as the lay
 * view. inflate builds the tree and passes its root to bind. bind uses the root for both rootView
 * and lay and only searches for title. A missing title raises an exception naming it.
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

public final class ItemEventFilterBinding {
  @NonNull
  public final RoundLayout rootView;

  /**
   * Holds the same object as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final RoundLayout lay;

  @NonNull
  public final TextView title;

  public ItemEventFilterBinding(@NonNull RoundLayout rootView, @NonNull RoundLayout lay,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.lay = lay;
    this.title = title;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation means root is the RoundLayout itself, which bind casts directly.
    View root = inflater.inflate(R.layout.item_event_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventFilterBinding bind(@NonNull View rootView) {
    // The root view itself is the "lay" view.
    RoundLayout lay = (RoundLayout) rootView;

    // title is the only child searched for, so no labeled block is needed; a null result throws
    // right here.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and lay end up as the same RoundLayout instance, so changes through either field
    // affect one view.
    return new ItemEventFilterBinding((RoundLayout) rootView, lay, title);
  }
}
