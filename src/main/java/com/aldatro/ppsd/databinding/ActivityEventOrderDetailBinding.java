/*
 * Binds the views of R.layout.activity_event_order_detail to fields: an included title bar and six
 * TextViews. inflate inflates the layout, optionally adds it to a parent, and passes the root to
 * bind. bind looks up lay_title first, then order_content, order_id, order_pay_type, order_price,
 * order_time and order_title. It throws NullPointerException with the resource name of the first
 * one that is absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityEventOrderDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included title layout rather than a view, built by bind from the
   * lay_title view.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView orderContent;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderPayType;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView orderTitle;

  /**
   * Only stores the references and checks nothing. Instances from bind have had every view checked
   * first.
   */
  public ActivityEventOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView orderContent,
      @NonNull TextView orderId, @NonNull TextView orderPayType, @NonNull TextView orderPrice,
      @NonNull TextView orderTime, @NonNull TextView orderTitle) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.orderContent = orderContent;
    this.orderId = orderId;
    this.orderPayType = orderPayType;
    this.orderPrice = orderPrice;
    this.orderTime = orderTime;
    this.orderTitle = orderTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation does not attach the root; when attachToParent is true, addView does so before bind.
   * inflate(inflater) passes a null parent and false, so the root comes back detached.
   */
  @NonNull
  public static ActivityEventOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventOrderDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // id holds the id being looked up, so after a break it identifies the missing view.
    missingId: {
      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title binding is built before the text views are checked. LayCommonTitleBinding.bind
      // therefore runs even when a later TextView turns out to be missing and the exception is
      // thrown.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.order_content;
      TextView orderContent = ViewBindings.findChildViewById(rootView, id);
      if (orderContent == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_pay_type;
      TextView orderPayType = ViewBindings.findChildViewById(rootView, id);
      if (orderPayType == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityEventOrderDetailBinding((LinearLayout) rootView, binding_layTitle,
          orderContent, orderId, orderPayType, orderPrice, orderTime, orderTitle);
    }
    // Reached only through a break. For example, if order_id is missing, the message carries the
    // package:type/name form of R.id.order_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
