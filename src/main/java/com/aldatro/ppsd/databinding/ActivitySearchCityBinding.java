/*
 * Gives typed, non-null access to the views of the city search layout, matching
 * ActivitySearchBinding's seven children except that btnCancel is an ImageView. inflate builds the
 * tree, and bind resolves each child once, in a fixed order, before calling the constructor. The
 * final fields then pin the binding to that tree.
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

public final class ActivitySearchCityBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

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

  public ActivitySearchCityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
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
  public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so no container layout params are set on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. Attaching is done
    // separately by addView, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The declared type must match the layout's view. A mismatch surfaces as ClassCastException
      // on this assignment, not as the missing-view error below.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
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

      // Only reached once all seven lookups pass. The root must be a LinearLayout for the cast to
      // succeed.
      return new ActivitySearchCityBinding((LinearLayout) rootView, btnCancel, btnDeleteAllHistory,
          btnDeleteEdit, editSearch, layHistory, rvHistory, rvSearchExtend);
    }
    // id is the first id that came back null. With the three buttons and editSearch found but
    // layHistory absent, the message names layHistory and the two RecyclerViews are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
