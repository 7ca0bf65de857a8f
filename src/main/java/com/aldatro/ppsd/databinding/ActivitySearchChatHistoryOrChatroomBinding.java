/*
 * Holds typed references to the six required views of activity_search_chat_history_or_chatroom and
 * its LinearLayout root. inflate never lets the inflater attach; it adds the root to parent itself
 * when asked and then calls bind. bind has no included layout, so each view is one
 * findChildViewById lookup cast to its declared type and checked in field order. The first null
 * ends the block and becomes a NullPointerException carrying that id's resource name.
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

public final class ActivitySearchChatHistoryOrChatroomBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnDeleteEdit;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final SmartRefreshLayout layChatroomRefresh;

  /**
   * rvChatroom and rvHistory are separate lists. bind requires both ids even if one is hidden,
   * since visibility doesn't affect the lookup.
   */
  @NonNull
  public final RecyclerView rvChatroom;

  @NonNull
  public final RecyclerView rvHistory;

  public ActivitySearchChatHistoryOrChatroomBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull ImageView btnDeleteEdit, @NonNull EditText editSearch, @NonNull SmartRefreshLayout layChatroomRefresh, @NonNull RecyclerView rvChatroom, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteEdit = btnDeleteEdit;
    this.editSearch = editSearch;
    this.layChatroomRefresh = layChatroomRefresh;
    this.rvChatroom = rvChatroom;
    this.rvHistory = rvHistory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchChatHistoryOrChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater can't generate layout params for the root, so its layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchChatHistoryOrChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params; attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_search_chat_history_or_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchChatHistoryOrChatroomBinding bind(@NonNull View rootView) {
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

      id = R.id.layChatroomRefresh;
      // Cast to SmartRefreshLayout; another class under this id throws ClassCastException.
      SmartRefreshLayout layChatroomRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layChatroomRefresh == null) {
        break missingId;
      }

      id = R.id.rvChatroom;
      RecyclerView rvChatroom = ViewBindings.findChildViewById(rootView, id);
      if (rvChatroom == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException here.
      return new ActivitySearchChatHistoryOrChatroomBinding((LinearLayout) rootView, btnCancel, btnDeleteEdit, editSearch, layChatroomRefresh, rvChatroom, rvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. a layout without rvHistory gives a message ending in id/rvHistory.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
