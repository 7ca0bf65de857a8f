/*
 * Wraps the activity_event_comment layout, whose root is a LinearLayout, in a holder of typed
 * views. inflate builds the views and passes the root to bind, which resolves five ids in order.
 * Two of them, comment and lay_title, are included layouts and become LayCommentInputTextBinding
 * and LayCommonTitleBinding before construction. The first id that resolves to nothing ends bind
 * with a NullPointerException naming it.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityEventCommentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnQuestion;

  /**
   * The included comment layout, reachable through its own binding.
   */
  @NonNull
  public final LayCommentInputTextBinding comment;

  /**
   * SmartRefreshLayout found under lay_refresh.
   */
  @NonNull
  public final SmartRefreshLayout layRefresh;

  /**
   * Included title layout, held as a LayCommonTitleBinding.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RecyclerView rv;

  public ActivityEventCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnQuestion, @NonNull LayCommentInputTextBinding comment,
      @NonNull SmartRefreshLayout layRefresh, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnQuestion = btnQuestion;
    this.comment = comment;
    this.layRefresh = layRefresh;
    this.layTitle = layTitle;
    this.rv = rv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false applies its layout params to root. When
    // attachToParent is true, parent must be non-null because addView follows.
    View root = inflater.inflate(R.layout.activity_event_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_question;
      ImageView btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      // id is set inside the call, so a missing comment view is the one reported.
      View comment = ViewBindings.findChildViewById(rootView, id = R.id.comment);
      if (comment == null) {
        break missingId;
      }
      // The included comment view is turned into its binding before lay_refresh is looked up.
      LayCommentInputTextBinding binding_comment = LayCommentInputTextBinding.bind(comment);

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      // Same in-call assignment for lay_title.
      View layTitle = ViewBindings.findChildViewById(rootView, id = R.id.lay_title);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both includes are bound and all five ids are
      // found.
      return new ActivityEventCommentBinding((LinearLayout) rootView, btnQuestion,
          binding_comment, layRefresh, binding_layTitle, rv);
    }
    // For example, if lay_refresh is missing after btn_question and comment were found, id holds
    // R.id.lay_refresh and its full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
