/*
 * Binds the activity_search_mate layout to an object holding its root LinearLayout, two ImageView
 * buttons, the search EditText, a SmartRefreshLayout and one RecyclerView. inflate loads the
 * layout and forwards the root to bind. bind looks up the five ids in order and either builds the
 * binding or throws naming the first id not found.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchMateBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Unlike the chat-history search binding, btn_cancel here is looked up and held as an ImageView.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnDeleteEdit;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rvMate;

  public ActivitySearchMateBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView btnDeleteEdit, @NonNull EditText editSearch,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rvMate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteEdit = btnDeleteEdit;
    this.editSearch = editSearch;
    this.layRefresh = layRefresh;
    this.rvMate = rvMate;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create matching layout params; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_search_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run btn_cancel, btn_delete_edit, edit_search, lay_refresh, rv_mate; the first null
    // found decides which id the exception names.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_edit;
      ImageView btnDeleteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEdit == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv_mate;
      RecyclerView rvMate = ViewBindings.findChildViewById(rootView, id);
      if (rvMate == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root of the layout is a LinearLayout.
      return new ActivitySearchMateBinding((LinearLayout) rootView, btnCancel, btnDeleteEdit,
          editSearch, layRefresh, rvMate);
    }
    // Reached only by a break, when id is the failing lookup's id; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
