/*
 * Binds the views of the coupon item layout to typed fields. inflate builds the layout from its
 * resource and passes the root to bind. bind resolves eight required children by id and builds the
 * binding around the FrameLayout root. Here lay is a separate RelativeLayout child found by its
 * own id, not the root. If any child is missing, bind throws naming the first one it failed to
 * find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

/**
 * A view binding class for the layout file {@code /res/layout/item_coupon.xml}.
 */
public final class ItemCouponBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final FrameLayout btnRule;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView couponPrice;

  @NonNull
  public final TextView couponPriceSymbol;

  @NonNull
  public final ImageView couponStatus;

  @NonNull
  public final TextView couponTime;

  @NonNull
  public final RelativeLayout lay;

  public ItemCouponBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull FrameLayout btnRule, @NonNull TextView couponName, @NonNull TextView couponPrice,
      @NonNull TextView couponPriceSymbol, @NonNull ImageView couponStatus,
      @NonNull TextView couponTime, @NonNull RelativeLayout lay) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnRule = btnRule;
    this.couponName = couponName;
    this.couponPrice = couponPrice;
    this.couponPriceSymbol = couponPriceSymbol;
    this.couponStatus = couponStatus;
    this.couponTime = couponTime;
    this.lay = lay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater but never lets the inflater attach; attaching happens through
   * addView only when requested, and bind runs in both cases.
   */
  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first null stops the search, so a root missing both
   * couponPrice and couponTime reports couponPrice.
   */
  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_rule;
      FrameLayout btnRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRule == null) {
        break missingId;
      }

      id = R.id.couponName;
      TextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.couponPrice;
      TextView couponPrice = ViewBindings.findChildViewById(rootView, id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.couponPriceSymbol;
      TextView couponPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (couponPriceSymbol == null) {
        break missingId;
      }

      id = R.id.couponStatus;
      ImageView couponStatus = ViewBindings.findChildViewById(rootView, id);
      if (couponStatus == null) {
        break missingId;
      }

      id = R.id.couponTime;
      TextView couponTime = ViewBindings.findChildViewById(rootView, id);
      if (couponTime == null) {
        break missingId;
      }

      // lay is a required child here, found by id like the others, not taken from the root.
      id = R.id.lay;
      RelativeLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      // Reached only after all eight children were found; the root must be a FrameLayout for the
      // cast.
      return new ItemCouponBinding((FrameLayout) rootView, bg, btnRule, couponName, couponPrice,
          couponPriceSymbol, couponStatus, couponTime, lay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
