/*
 * Gives typed, non-null access to the views of the friend-search layout, with the title subtree
 * wrapped as a LayCommonTitleBinding. inflate builds the tree, and bind checks five children in
 * order, binding the title as soon as it is found, then builds the object.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivitySearchFriendBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnMineQrcode;

  @NonNull
  public final ImageView btnScan;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvPopId;

  public ActivitySearchFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMineQrcode, @NonNull ImageView btnScan, @NonNull EditText editSearch,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvPopId) {
    this.rootView = rootView;
    this.btnMineQrcode = btnMineQrcode;
    this.btnScan = btnScan;
    this.editSearch = editSearch;
    this.titleBar = titleBar;
    this.tvPopId = tvPopId;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnMineQrcode;
      ImageView btnMineQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnMineQrcode == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ImageView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Bound right after lookup and before tvPopId is checked, so an exception from
      // LayCommonTitleBinding.bind leaves this method ahead of that check.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvPopId;
      TextView tvPopId = ViewBindings.findChildViewById(rootView, id);
      if (tvPopId == null) {
        break missingId;
      }

      return new ActivitySearchFriendBinding((LinearLayout) rootView, btnMineQrcode, btnScan,
          editSearch, binding_titleBar, tvPopId);
    }
    // id holds the first missing child. For example, titleBar absent after the first three are
    // found gives a message naming titleBar, and tvPopId is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
