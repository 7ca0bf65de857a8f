/*
 * Binds the item_event_exit_reason layout, a RelativeLayout root with an ImageView and a TextView.
 * inflate builds the tree and calls bind, which looks up both children by ID and stores them with
 * the root in final fields. A missing child makes bind throw with that child's resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemEventExitReasonBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Although named state, this field is an ImageView and is found by the state ID.
   */
  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView title;

  public ItemEventExitReasonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView state,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.state = state;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventExitReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the item root that bind needs,
    // instead of parent.
    View root = inflater.inflate(R.layout.item_event_exit_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventExitReasonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // state is checked before title, so when both are missing the exception names state.
    missingId: {
      id = R.id.state;
      ImageView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both lookups succeed.
      return new ItemEventExitReasonBinding((RelativeLayout) rootView, state, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
