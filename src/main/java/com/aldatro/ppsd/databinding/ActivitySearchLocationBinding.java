/*
 * Holds typed references to the views of the activity_search_location layout, so callers reach
 * them through fields instead of calling findViewById themselves. Both inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up fourteen descendant views by
 * id and throws on the first one it cannot find. Every field is final and set once in the
 * constructor, so a binding never changes after bind returns it.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ActivitySearchLocationBinding {
  /**
   * Top of the bound tree. bind casts the view it is given to RelativeLayout, so the layout's root
   * element must be of that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final ImageView btnBackResult;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final LinearLayout layClickItemResult;

  @NonNull
  public final LinearLayout layResults;

  @NonNull
  public final RelativeLayout layTop;

  @NonNull
  public final RoundLinearLayout rl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvComplete;

  public ActivitySearchLocationBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBack,
      @NonNull ImageView btnBackResult, @NonNull TextView btnCancel,
      @NonNull RoundLayout btnComplete, @NonNull FrameLayout container,
      @NonNull EditText editSearch, @NonNull ImageView iconLocation,
      @NonNull LinearLayout layClickItemResult, @NonNull LinearLayout layResults,
      @NonNull RelativeLayout layTop, @NonNull RoundLinearLayout rl, @NonNull RecyclerView rv,
      @NonNull TextView tvAddress, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackResult = btnBackResult;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.container = container;
    this.editSearch = editSearch;
    this.iconLocation = iconLocation;
    this.layClickItemResult = layClickItemResult;
    this.layResults = layResults;
    this.layTop = layTop;
    this.rl = rl;
    this.rv = rv;
    this.tvAddress = tvAddress;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, so repeated calls never create or inflate views.
    return rootView;
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the layout's own root rather than the
    // parent. The parent is still passed so the root's layout params are built for that
    // container's type.
    View root = inflater.inflate(R.layout.activity_search_location, parent, false);
    // Attaching after inflation keeps root pointing at the layout root for bind. If attachToParent
    // is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attached case bind runs after addView, so a missing view throws only after root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so when a break leaves this block, id still
    // holds the view that was missing. Only the first missing view is reported, and the views
    // after it are not searched.
    missingId: {
      id = R.id.btn_back;
      // The result is cast to the variable's type. If the layout gives this id to a view of
      // another type, the assignment throws ClassCastException instead of reaching the null check.
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_result;
      ImageView btnBackResult = ViewBindings.findChildViewById(rootView, id);
      if (btnBackResult == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // This id constant comes from the Material components library's R class, not the app's R, so
      // the FrameLayout must carry that library id.
      id = com.google.android.material.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iconLocation;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.lay_click_item_result;
      LinearLayout layClickItemResult = ViewBindings.findChildViewById(rootView, id);
      if (layClickItemResult == null) {
        break missingId;
      }

      id = R.id.lay_results;
      LinearLayout layResults = ViewBindings.findChildViewById(rootView, id);
      if (layResults == null) {
        break missingId;
      }

      id = R.id.lay_top;
      RelativeLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.rl;
      RoundLinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivitySearchLocationBinding((RelativeLayout) rootView, btnBack, btnBackResult,
          btnCancel, btnComplete, container, editSearch, iconLocation, layClickItemResult,
          layResults, layTop, rl, rv, tvAddress, tvComplete);
    }
    // Turns the saved int back into its full name, in the form package:type/entry. For example, if
    // the rv lookup failed, the name ends in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
