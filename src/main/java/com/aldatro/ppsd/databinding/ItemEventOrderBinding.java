/*
 * Binds the item_event_order layout to typed fields: a LinearLayout root and seventeen children,
 * namely four RoundLayouts, three LinearLayouts, a RoundLinearLayout, an ImageView and eight
 * TextViews. inflate creates the view tree from that layout and passes the root to bind, and bind
 * can also wrap a tree inflated elsewhere from the same layout. bind resolves the children by id
 * one at a time in the order listed and calls the constructor only when every lookup succeeded.
 * Otherwise it throws a NullPointerException naming the first id with no view, so a caller never
 * receives a partly filled binding.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemEventOrderBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnContactCreateUser;

  @NonNull
  public final RoundLayout btnJoinStatus;

  @NonNull
  public final RoundLayout btnLeaderStatus;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView joinPrice;

  /**
   * Along with layPriceGroup and layTeams, this is a plain LinearLayout child, distinct from the
   * root LinearLayout held in rootView.
   */
  @NonNull
  public final LinearLayout layJoinPrice;

  @NonNull
  public final LinearLayout layPriceGroup;

  @NonNull
  public final RoundLinearLayout layRefundResult;

  @NonNull
  public final RoundLayout layStatus;

  @NonNull
  public final LinearLayout layTeams;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView tvJoinStatus;

  @NonNull
  public final TextView tvLeaderStatus;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes eighteen views, the root followed by the seventeen children in field order. bind passes
   * them positionally, so adding, removing or reordering a field means changing this signature and
   * the argument list in bind together.
   */
  public ItemEventOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnContactCreateUser, @NonNull RoundLayout btnJoinStatus,
      @NonNull RoundLayout btnLeaderStatus, @NonNull ImageView imageView,
      @NonNull TextView joinPrice, @NonNull LinearLayout layJoinPrice,
      @NonNull LinearLayout layPriceGroup, @NonNull RoundLinearLayout layRefundResult,
      @NonNull RoundLayout layStatus, @NonNull LinearLayout layTeams, @NonNull TextView location,
      @NonNull TextView title, @NonNull TextView totalPrice, @NonNull TextView tvJoinStatus,
      @NonNull TextView tvLeaderStatus, @NonNull TextView tvRefund, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnContactCreateUser = btnContactCreateUser;
    this.btnJoinStatus = btnJoinStatus;
    this.btnLeaderStatus = btnLeaderStatus;
    this.imageView = imageView;
    this.joinPrice = joinPrice;
    this.layJoinPrice = layJoinPrice;
    this.layPriceGroup = layPriceGroup;
    this.layRefundResult = layRefundResult;
    this.layStatus = layStatus;
    this.layTeams = layTeams;
    this.location = location;
    this.title = title;
    this.totalPrice = totalPrice;
    this.tvJoinStatus = tvJoinStatus;
    this.tvLeaderStatus = tvLeaderStatus;
    this.tvRefund = tvRefund;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because attach is false here. Attaching is done by
    // addView when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_event_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventOrderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup overwrites id before searching, so when a null result breaks out, id names that
    // view. For example, if the first nine views through lay_status exist but lay_teams does not,
    // control leaves with id equal to R.id.lay_teams, and location through tv_status are not
    // looked up. With seventeen lookups, only the earliest gap in this order is reported, so
    // fixing one missing view may reveal another on the next run.
    missingId: {
      id = R.id.btn_contact_create_user;
      // findChildViewById is generic, so the RoundLayout type comes from this assignment. A view
      // with this id of another class fails with ClassCastException rather than taking the break.
      RoundLayout btnContactCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (btnContactCreateUser == null) {
        break missingId;
      }

      id = R.id.btn_join_status;
      RoundLayout btnJoinStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinStatus == null) {
        break missingId;
      }

      id = R.id.btn_leader_status;
      RoundLayout btnLeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaderStatus == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.join_price;
      TextView joinPrice = ViewBindings.findChildViewById(rootView, id);
      if (joinPrice == null) {
        break missingId;
      }

      id = R.id.lay_join_price;
      LinearLayout layJoinPrice = ViewBindings.findChildViewById(rootView, id);
      if (layJoinPrice == null) {
        break missingId;
      }

      id = R.id.lay_price_group;
      LinearLayout layPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (layPriceGroup == null) {
        break missingId;
      }

      // The refund result container is looked up as a RoundLinearLayout, unlike the RoundLayout
      // status containers around it, so the view with this id must be of that class.
      id = R.id.lay_refund_result;
      RoundLinearLayout layRefundResult = ViewBindings.findChildViewById(rootView, id);
      if (layRefundResult == null) {
        break missingId;
      }

      id = R.id.lay_status;
      RoundLayout layStatus = ViewBindings.findChildViewById(rootView, id);
      if (layStatus == null) {
        break missingId;
      }

      id = R.id.lay_teams;
      LinearLayout layTeams = ViewBindings.findChildViewById(rootView, id);
      if (layTeams == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.tv_join_status;
      TextView tvJoinStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinStatus == null) {
        break missingId;
      }

      id = R.id.tv_leader_status;
      TextView tvLeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderStatus == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout. A root of another type throws ClassCastException here
      // even though all seventeen children were found.
      return new ItemEventOrderBinding((LinearLayout) rootView, btnContactCreateUser, btnJoinStatus,
          btnLeaderStatus, imageView, joinPrice, layJoinPrice, layPriceGroup, layRefundResult,
          layStatus, layTeams, location, title, totalPrice, tvJoinStatus, tvLeaderStatus, tvRefund,
          tvStatus);
    }
    // This line runs only after a break, so id is always the first missing view. getResourceName
    // turns that numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
