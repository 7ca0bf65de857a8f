/*
 * Holds typed references to the views of the activity_withdrawal_detail layout, so callers reach
 * them without repeated lookups. inflate builds the view tree from that layout and passes its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. The constructor is called only
 * when every lookup succeeds, so each field of a returned instance is set. The included title is
 * wrapped in its own LayCommonTitleBinding rather than kept as a bare view.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityWithdrawalDetailBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts it to LinearLayout, so a layout
   * with a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout layStatus;

  /**
   * Holds a binding for the included title block, built from the view found under lay_title; it is
   * not the raw view.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView transferId;

  @NonNull
  public final TextView tvStatus;

  public ActivityWithdrawalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout layStatus, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RecyclerView rv, @NonNull TextView time, @NonNull TextView tip,
      @NonNull TextView totalAmount, @NonNull TextView transferId, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.layStatus = layStatus;
    this.layTitle = layTitle;
    this.rv = rv;
    this.time = time;
    this.tip = tip;
    this.totalAmount = totalAmount;
    this.transferId = transferId;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout params that suit parent,
    // while attaching is left to the next step. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_withdrawal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order, so the first absent view is the one reported. For example, if
      // both time and tip are missing, the message names time.
      id = R.id.lay_status;
      RoundLayout layStatus = ViewBindings.findChildViewById(rootView, id);
      if (layStatus == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates before rv and the later ids are looked up.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.rv;
      // findChildViewById returns a generic type, so a view under this id that is not a
      // RecyclerView throws ClassCastException at this assignment instead of yielding null.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.transfer_id;
      TextView transferId = ViewBindings.findChildViewById(rootView, id);
      if (transferId == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded, so no constructor argument is null.
      return new ActivityWithdrawalDetailBinding((LinearLayout) rootView, layStatus,
          binding_layTitle, rv, time, tip, totalAmount, transferId, tvStatus);
    }
    // The message reads like "Missing required view with ID: com.aldatro.ppsd:id/tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
