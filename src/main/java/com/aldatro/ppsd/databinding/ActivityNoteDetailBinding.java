/*
 * Binds the note-detail layout: a note card, a comment input bar and a title bar, each an included
 * layout, plus a more button, a no-permission panel, a refresh layout, a list, a scroll view and a
 * comment-count label. inflate builds the tree and passes it to bind. bind walks the required IDs
 * in order and builds a nested binding for each included layout as soon as its root is found. If
 * every lookup succeeds it calls the constructor; otherwise it throws with the name of the first
 * missing ID. The resulting fields are final and are never reassigned.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNoteDetailBinding {
  /**
   * Outermost view; unlike most bindings here it is a RelativeLayout, matching the cast in bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nested binding over the included note card, made by ItemNoteCardBinding.bind on the view found
   * under R.id.body.
   */
  @NonNull
  public final ItemNoteCardBinding body;

  @NonNull
  public final ImageView btnMore;

  /**
   * Nested binding over the included comment input bar, found under R.id.comment.
   */
  @NonNull
  public final LayCommentInputTextBinding comment;

  /**
   * Required at bind time like every other field; whether it is shown is up to the caller.
   */
  @NonNull
  public final LinearLayout layNoPermission;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvCommentCount;

  public ActivityNoteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemNoteCardBinding body, @NonNull ImageView btnMore,
      @NonNull LayCommentInputTextBinding comment, @NonNull LinearLayout layNoPermission,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvCommentCount) {
    this.rootView = rootView;
    this.body = body;
    this.btnMore = btnMore;
    this.comment = comment;
    this.layNoPermission = layNoPermission;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.scrollView = scrollView;
    this.title = title;
    this.titleBar = titleBar;
    this.tvCommentCount = tvCommentCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The card's own children are checked here, before btnMore and the later IDs, so a gap
      // inside the card can surface before a gap in this layout.
      ItemNoteCardBinding binding_body = ItemNoteCardBinding.bind(body);

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.comment;
      View comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      // Same pattern as body: the raw view is not kept, only the binding built from it.
      LayCommentInputTextBinding binding_comment = LayCommentInputTextBinding.bind(comment);

      id = R.id.layNoPermission;
      LinearLayout layNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layNoPermission == null) {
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

      // scrollView, layRefresh and rv are looked up independently from the root; bind does not
      // check how they nest.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; a tree inflated from another layout reaches here
      // only if it has all eleven IDs, then fails with ClassCastException.
      return new ActivityNoteDetailBinding((RelativeLayout) rootView, binding_body, btnMore,
          binding_comment, layNoPermission, layRefresh, rv, scrollView, title, binding_titleBar,
          tvCommentCount);
    }
    // Example: if body, btnMore and comment are found but layNoPermission is not, id is
    // R.id.layNoPermission and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
