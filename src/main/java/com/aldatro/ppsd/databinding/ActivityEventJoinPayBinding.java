/*
 * Holds typed references to the views of R.layout.activity_event_join_pay, so callers use fields
 * instead of repeated id lookups. Callers normally go through inflate, which inflates that layout
 * and hands its root to bind. bind can also be called directly on a view already inflated from the
 * layout. bind looks up twenty child ids in a fixed order and wraps the included title bar in its
 * own binding. It then passes everything to the constructor, so an instance returned by bind has
 * every field filled.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityEventJoinPayBinding {
  /**
   * The layout's outer view. bind casts the view it was given to LinearLayout, and getRoot hands
   * back this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnAlipay;

  @NonNull
  public final RelativeLayout btnCoupon;

  @NonNull
  public final RoundLayout btnPay;

  @NonNull
  public final FrameLayout btnWechatPay;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView eventCover;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView ivAlipaySelect;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivWechatSelect;

  @NonNull
  public final RoundLayout layCover;

  @NonNull
  public final LinearLayout refundRules;

  @NonNull
  public final LinearLayout refundTimes;

  /**
   * This field holds a nested binding for the included title layout rather than a single view. The
   * title layout's views are reached through it.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvDiscountStr;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPrice;

  public ActivityEventJoinPayBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnAlipay, @NonNull RelativeLayout btnCoupon, @NonNull RoundLayout btnPay,
      @NonNull FrameLayout btnWechatPay, @NonNull TextView endTime, @NonNull ImageView eventCover,
      @NonNull TextView eventLocation, @NonNull TextView eventTitle,
      @NonNull ImageView ivAlipaySelect, @NonNull ImageView ivCoupon,
      @NonNull ImageView ivWechatSelect, @NonNull RoundLayout layCover,
      @NonNull LinearLayout refundRules, @NonNull LinearLayout refundTimes,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvCoupon,
      @NonNull TextView tvDiscountStr, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPayPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAlipay = btnAlipay;
    this.btnCoupon = btnCoupon;
    this.btnPay = btnPay;
    this.btnWechatPay = btnWechatPay;
    this.endTime = endTime;
    this.eventCover = eventCover;
    this.eventLocation = eventLocation;
    this.eventTitle = eventTitle;
    this.ivAlipaySelect = ivAlipaySelect;
    this.ivCoupon = ivCoupon;
    this.ivWechatSelect = ivWechatSelect;
    this.layCover = layCover;
    this.refundRules = refundRules;
    this.refundTimes = refundTimes;
    this.titleBar = titleBar;
    this.tvCoupon = tvCoupon;
    this.tvDiscountStr = tvDiscountStr;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPayPrice = tvPayPrice;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityEventJoinPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating and attaching happen in two steps. The inflater can use parent to build the root's
   * layout params, while attaching is decided here and done by addView before bind runs.
   */
  @NonNull
  public static ActivityEventJoinPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_join_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, and the first id not found is the one named in the exception. For
   * example, if btn_alipay is found but btn_coupon is not, id still holds R.id.btn_coupon when the
   * break fires.
   */
  @NonNull
  public static ActivityEventJoinPayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // id is overwritten just before each lookup, so after any break it names exactly the view that
    // failed.
    missingId: {
      id = R.id.btn_alipay;
      // ViewBindings.findChildViewById searches the subtrees of rootView's children, so the root
      // itself is never matched. Assigning the result to a typed variable throws
      // ClassCastException if the id belongs to a view of another type.
      FrameLayout btnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (btnAlipay == null) {
        break missingId;
      }

      id = R.id.btn_coupon;
      RelativeLayout btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      RoundLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_wechat_pay;
      FrameLayout btnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatPay == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.event_cover;
      ImageView eventCover = ViewBindings.findChildViewById(rootView, id);
      if (eventCover == null) {
        break missingId;
      }

      id = R.id.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.iv_alipay_select;
      ImageView ivAlipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipaySelect == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.iv_wechat_select;
      ImageView ivWechatSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatSelect == null) {
        break missingId;
      }

      id = R.id.lay_cover;
      RoundLayout layCover = ViewBindings.findChildViewById(rootView, id);
      if (layCover == null) {
        break missingId;
      }

      id = R.id.refund_rules;
      LinearLayout refundRules = ViewBindings.findChildViewById(rootView, id);
      if (refundRules == null) {
        break missingId;
      }

      id = R.id.refund_times;
      LinearLayout refundTimes = ViewBindings.findChildViewById(rootView, id);
      if (refundTimes == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The included title bar is fetched as a plain View because only the LayCommonTitleBinding
      // built from it on the next line is kept.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_discount_str;
      TextView tvDiscountStr = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountStr == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type would throw
      // ClassCastException here, after all twenty lookups have already succeeded.
      return new ActivityEventJoinPayBinding((LinearLayout) rootView, btnAlipay, btnCoupon, btnPay,
          btnWechatPay, endTime, eventCover, eventLocation, eventTitle, ivAlipaySelect, ivCoupon,
          ivWechatSelect, layCover, refundRules, refundTimes, binding_titleBar, tvCoupon,
          tvDiscountStr, tvOriginalPrice, tvPayPrice, tvPrice);
    }
    // Only reached through a break. getResourceName turns the numeric id back into its
    // package:type/name form, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
