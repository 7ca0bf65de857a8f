/*
 * Binds the activity_search_mate_history layout, a LinearLayout root holding eighteen named
 * descendants. These include three RecyclerViews, a SmartRefreshLayout and a NestedScrollView, and
 * their lookups run in a fixed order. Either inflate overload inflates the layout and passes the
 * root to bind. bind fills the fields through the constructor, or throws naming the first id it
 * could not find. After that, the object only exposes those references, and getRoot returns the
 * root it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchMateHistoryBinding {
  /**
   * Must be a LinearLayout, because bind casts its argument to that type before calling the
   * constructor.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnDeleteAllHistory;

  @NonNull
  public final ImageView btnDeleteEdit;

  @NonNull
  public final TextView btnDeleteHistoryAll;

  @NonNull
  public final RoundLayout btnExpand;

  @NonNull
  public final RoundLinearLayout btnFilter;

  @NonNull
  public final TextView btnHistoryDone;

  @NonNull
  public final ImageView btnRefreshHotKey;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView filter;

  @NonNull
  public final LinearLayout layHistory;

  @NonNull
  public final LinearLayout layHistoryEditActions;

  @NonNull
  public final LinearLayout layHotkey;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final NestedScrollView layScrollHistoryHotkey;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotKey;

  @NonNull
  public final RecyclerView rvMate;

  /**
   * Parameter order matches the argument order in bind. Adding a view means changing the field
   * list, this signature and the call in bind together.
   */
  public ActivitySearchMateHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnDeleteAllHistory,
      @NonNull ImageView btnDeleteEdit, @NonNull TextView btnDeleteHistoryAll,
      @NonNull RoundLayout btnExpand, @NonNull RoundLinearLayout btnFilter,
      @NonNull TextView btnHistoryDone, @NonNull ImageView btnRefreshHotKey,
      @NonNull EditText editSearch, @NonNull TextView filter, @NonNull LinearLayout layHistory,
      @NonNull LinearLayout layHistoryEditActions, @NonNull LinearLayout layHotkey,
      @NonNull SmartRefreshLayout layRefresh,
      @NonNull NestedScrollView layScrollHistoryHotkey, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvHotKey, @NonNull RecyclerView rvMate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteAllHistory = btnDeleteAllHistory;
    this.btnDeleteEdit = btnDeleteEdit;
    this.btnDeleteHistoryAll = btnDeleteHistoryAll;
    this.btnExpand = btnExpand;
    this.btnFilter = btnFilter;
    this.btnHistoryDone = btnHistoryDone;
    this.btnRefreshHotKey = btnRefreshHotKey;
    this.editSearch = editSearch;
    this.filter = filter;
    this.layHistory = layHistory;
    this.layHistoryEditActions = layHistoryEditActions;
    this.layHotkey = layHotkey;
    this.layRefresh = layRefresh;
    this.layScrollHistoryHotkey = layScrollHistoryHotkey;
    this.rvHistory = rvHistory;
    this.rvHotKey = rvHotKey;
    this.rvMate = rvMate;
  }

  @NonNull
  public LinearLayout getRoot() {
    // The same instance is returned on every call. No new views are created here.
    return rootView;
  }

  @NonNull
  public static ActivitySearchMateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attachment. The caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root. A non-null parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_search_mate_history, parent, false);
    // The manual addView replaces LayoutInflater's own attach step. It requires a non-null parent
    // whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so each inflation is checked for all eighteen views.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMateHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return below, which makes the throw after it the only
    // other exit.
    missingId: {
      id = R.id.btn_cancel;
      // The search covers the views below rootView. A null means the inflated tree has no such
      // descendant.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      // Checking straight after each lookup stops the search at the first absent view, with id
      // still set to it.
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_all_history;
      ImageView btnDeleteAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAllHistory == null) {
        break missingId;
      }

      id = R.id.btn_delete_edit;
      ImageView btnDeleteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEdit == null) {
        break missingId;
      }

      id = R.id.btn_delete_history_all;
      TextView btnDeleteHistoryAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteHistoryAll == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      RoundLayout btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      RoundLinearLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_history_done;
      TextView btnHistoryDone = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryDone == null) {
        break missingId;
      }

      id = R.id.btn_refresh_hot_key;
      ImageView btnRefreshHotKey = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshHotKey == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.lay_history;
      LinearLayout layHistory = ViewBindings.findChildViewById(rootView, id);
      if (layHistory == null) {
        break missingId;
      }

      id = R.id.lay_history_edit_actions;
      LinearLayout layHistoryEditActions = ViewBindings.findChildViewById(rootView, id);
      if (layHistoryEditActions == null) {
        break missingId;
      }

      id = R.id.lay_hotkey;
      LinearLayout layHotkey = ViewBindings.findChildViewById(rootView, id);
      if (layHotkey == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      // SmartRefreshLayout comes from an outside library. The view with this id must be that class
      // or a subclass, or the cast in the assignment fails.
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.lay_scroll_history_hotkey;
      // The layout must contain a NestedScrollView with this id. A plain ScrollView would fail the
      // cast.
      NestedScrollView layScrollHistoryHotkey = ViewBindings.findChildViewById(rootView, id);
      if (layScrollHistoryHotkey == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // Resource id names are case-sensitive, so the layout must spell this id exactly as
      // rv_hotKey.
      id = R.id.rv_hotKey;
      RecyclerView rvHotKey = ViewBindings.findChildViewById(rootView, id);
      if (rvHotKey == null) {
        break missingId;
      }

      id = R.id.rv_mate;
      RecyclerView rvMate = ViewBindings.findChildViewById(rootView, id);
      if (rvMate == null) {
        break missingId;
      }

      // The argument order must line up with the constructor's parameters, and neighbours of the
      // same type would not be caught by the compiler if swapped. For example, swapping rvHistory
      // and rvHotKey would still compile.
      return new ActivitySearchMateHistoryBinding((LinearLayout) rootView, btnCancel,
          btnDeleteAllHistory, btnDeleteEdit, btnDeleteHistoryAll, btnExpand, btnFilter,
          btnHistoryDone, btnRefreshHotKey, editSearch, filter, layHistory, layHistoryEditActions,
          layHotkey, layRefresh, layScrollHistoryHotkey, rvHistory, rvHotKey, rvMate);
    }
    // The id left over from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, such as one ending in id/rv_mate when
    // only the last lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
