/*
 * Binds the seven required children of the activity_club_member_list layout beneath a LinearLayout
 * root into final fields, one of them the nested title bar binding. Callers use inflate, or bind
 * on an existing tree; bind checks each id in turn and throws naming the first missing one.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityClubMemberListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final FrameLayout layComplete;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvComplete;

  /**
   * Stores references only; bind performs the checks that make each argument non-null.
   */
  public ActivityClubMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull TextView btnEdit,
      @NonNull FrameLayout layComplete, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnEdit = btnEdit;
    this.layComplete = layComplete;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the layout's own root is returned; a given parent still shapes its
    // LayoutParams, and a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_club_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubMemberListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id always holds the id of the most recent lookup, so a missing btnComplete leaves
      // R.id.btnComplete in it and skips the other lookups.
      id = R.id.btnComplete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.layComplete;
      FrameLayout layComplete = ViewBindings.findChildViewById(rootView, id);
      if (layComplete == null) {
        break missingId;
      }

      id = R.id.layRefresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Checked as a plain View, then wrapped by LayCommonTitleBinding.bind so that the title
      // bar's children are reached through titleBar.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Every argument is non-null here; the cast fails with ClassCastException if the root is not
      // a LinearLayout.
      return new ActivityClubMemberListBinding((LinearLayout) rootView, btnComplete, btnEdit,
          layComplete, layRefresh, rv, binding_titleBar, tvComplete);
    }
    // The message carries the full resource name of the first missing id, for example one ending
    // in :id/btnComplete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
