/*
 * Gives typed, non-null access to the views of the chat-history search layout, including a
 * SmartRefreshLayout and two RecyclerViews. inflate builds the tree from
 * R.layout.activity_search_chat_history and passes its root to bind. bind checks six children in
 * order and then calls the constructor.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchChatHistoryBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnDeleteEdit;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvMate;

  public ActivitySearchChatHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnDeleteEdit, @NonNull EditText editSearch,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvMate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteEdit = btnDeleteEdit;
    this.editSearch = editSearch;
    this.layRefresh = layRefresh;
    this.rvHistory = rvHistory;
    this.rvMate = rvMate;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns this layout's root. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchChatHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.layRefresh;
      // Looked up from rootView like every other child, so it need not enclose the RecyclerViews
      // for their lookups to succeed.
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rvMate;
      RecyclerView rvMate = ViewBindings.findChildViewById(rootView, id);
      if (rvMate == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds, so a missing child is
      // reported before a wrong root type would be.
      return new ActivitySearchChatHistoryBinding((LinearLayout) rootView, btnCancel, btnDeleteEdit,
          editSearch, layRefresh, rvHistory, rvMate);
    }
    // id names the first failed lookup. With btnCancel and btnDeleteEdit present but editSearch
    // missing, the message names editSearch and the later three are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
