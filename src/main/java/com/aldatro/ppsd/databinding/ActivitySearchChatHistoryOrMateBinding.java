/*
 * Binds the activity_search_chat_history_or_mate layout to an object holding its root
 * LinearLayout, a cancel TextView, a delete ImageView, the search EditText, a SmartRefreshLayout
 * and two RecyclerViews. inflate loads the layout and passes the root to bind. bind checks the six
 * ids in order and returns a populated binding or throws naming the first absent one. There is no
 * title-bar binding here.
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

public final class ActivitySearchChatHistoryOrMateBinding {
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

  /**
   * rvHistory and rvMate are separate lists found by distinct ids; both must be present for bind
   * to succeed.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvMate;

  public ActivitySearchChatHistoryOrMateBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySearchChatHistoryOrMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchChatHistoryOrMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params at this point; adding it is a
    // separate step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_chat_history_or_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchChatHistoryOrMateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that failed; if
    // edit_search is absent, the message names edit_search even when later views are missing too.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_mate;
      RecyclerView rvMate = ViewBindings.findChildViewById(rootView, id);
      if (rvMate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivitySearchChatHistoryOrMateBinding((LinearLayout) rootView, btnCancel,
          btnDeleteEdit, editSearch, layRefresh, rvHistory, rvMate);
    }
    // The exception message is the fixed prefix joined with the resource name returned for the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
