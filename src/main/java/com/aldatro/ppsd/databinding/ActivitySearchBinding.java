/*
 * Gives typed, non-null access to the views of the search layout: an EditText with its controls, a
 * history block and two RecyclerViews. Callers get an instance from inflate, which builds the tree
 * and calls bind, or from bind on an existing tree. bind resolves all seven children up front, so
 * a layout missing any of them fails at creation rather than at first use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivitySearchBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnDeleteAllHistory;

  @NonNull
  public final ImageView btnDeleteEdit;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout layHistory;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSearchExtend;

  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnDeleteAllHistory, @NonNull ImageView btnDeleteEdit,
      @NonNull EditText editSearch, @NonNull LinearLayout layHistory,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvSearchExtend) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteAllHistory = btnDeleteAllHistory;
    this.btnDeleteEdit = btnDeleteEdit;
    this.editSearch = editSearch;
    this.layHistory = layHistory;
    this.rvHistory = rvHistory;
    this.rvSearchExtend = rvSearchExtend;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag given to the inflater stays false so the returned view is the layout root that bind
    // expects. When attachToParent is true, the root is added by addView, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteAllHistory;
      ImageView btnDeleteAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAllHistory == null) {
        break missingId;
      }

      id = R.id.btnDeleteEdit;
      ImageView btnDeleteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEdit == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layHistory;
      LinearLayout layHistory = ViewBindings.findChildViewById(rootView, id);
      if (layHistory == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rvSearchExtend;
      RecyclerView rvSearchExtend = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchExtend == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root is cast to LinearLayout, so a root
      // of another type throws ClassCastException here.
      return new ActivitySearchBinding((LinearLayout) rootView, btnCancel, btnDeleteAllHistory,
          btnDeleteEdit, editSearch, layHistory, rvHistory, rvSearchExtend);
    }
    // id still holds the lookup that failed. For example, an absent rvHistory with all earlier
    // views present yields a message naming rvHistory's resource, and rvSearchExtend is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
