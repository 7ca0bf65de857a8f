/*
 * Binds the item_event_join_price_group layout, whose root is a FrameLayout, to eight typed child
 * views: two ImageViews, a RoundLinearLayout and five TextViews. inflate creates the view tree and
 * passes its root to bind, and bind can also be called on an existing tree from the same layout.
 * bind resolves the children one by one by id and returns an immutable binding only when all eight
 * are found. When any one is missing, it throws a NullPointerException carrying that view's
 * resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemEventJoinPriceGroupBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivNoSelect;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given; bind passes them in the same order as the fields, with the root
   * first.
   */
  public ItemEventJoinPriceGroupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivNoSelect, @NonNull ImageView ivSelect,
      @NonNull RoundLinearLayout lay, @NonNull TextView number,
      @NonNull TextView originalPrice, @NonNull TextView price, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivNoSelect = ivNoSelect;
    this.ivSelect = ivSelect;
    this.lay = lay;
    this.number = number;
    this.originalPrice = originalPrice;
    this.price = price;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventJoinPriceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches. Attaching happens only through
    // addView when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_event_join_price_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventJoinPriceGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The eight lookups run top to bottom and stop at the first null. For instance, if
    // iv_no_select, iv_select, lay and number exist but original_price does not, the block exits
    // with id set to R.id.original_price. price, time and title are then not looked up at all.
    missingId: {
      id = R.id.iv_no_select;
      ImageView ivNoSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSelect == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another root type throws
      // ClassCastException here after every child lookup has succeeded.
      return new ItemEventJoinPriceGroupBinding((FrameLayout) rootView, ivNoSelect, ivSelect, lay,
          number, originalPrice, price, time, title);
    }
    // Reached only through a break, so id names exactly the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
