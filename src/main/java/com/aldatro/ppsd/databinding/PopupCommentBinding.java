/*
 * Gives typed access to a FrameLayout popup with a back ImageView, a title, a RecyclerView, a
 * SmartRefreshLayout and an included comment section. bind resolves each id under the root in a
 * fixed order. The included section is found as a plain View and handed to
 * LayCommentInputTextBinding.bind, so the result nests that binding rather than the raw view. Any
 * id that resolves to null stops the search and is reported in the thrown exception.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PopupCommentBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Holds the nested binding built from the view found under R.id.comment, not that view itself.
   */
  @NonNull
  public final LayCommentInputTextBinding comment;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  public PopupCommentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull LayCommentInputTextBinding comment, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.comment = comment;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.title = title;
  }

  @NonNull
  public static PopupCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.comment;
      // Looked up as a plain View because only its presence is checked here; its contents are left
      // to the nested bind call that follows. That call runs before lay_refresh is looked up, so
      // any exception it raises comes ahead of the checks on later ids.
      View comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      LayCommentInputTextBinding binding_comment = LayCommentInputTextBinding.bind(comment);

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a FrameLayout, unlike the RelativeLayout roots
      // of the sibling popups.
      return new PopupCommentBinding((FrameLayout) rootView, btnBack, binding_comment, layRefresh,
          rv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
