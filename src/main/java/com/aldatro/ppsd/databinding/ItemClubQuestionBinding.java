/*
 * Binds the views of the club question item layout to typed fields. inflate builds the layout from
 * its resource and passes the root to bind. bind finds six required children by id and constructs
 * the binding, or throws naming the first child it cannot find. getRoot returns the FrameLayout
 * root so it can be placed in a container.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

/**
 * A view binding class for the layout file {@code /res/layout/item_club_question.xml}.
 */
public final class ItemClubQuestionBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout layEmpty;

  @NonNull
  public final RelativeLayout layMembers;

  @NonNull
  public final LinearLayout layMoreComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvTitle;

  public ItemClubQuestionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layEmpty,
      @NonNull RelativeLayout layMembers, @NonNull LinearLayout layMoreComment,
      @NonNull TextView tvComment, @NonNull TextView tvCommentCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layEmpty = layEmpty;
    this.layMembers = layMembers;
    this.layMoreComment = layMoreComment;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent but with attachToParent false, so the parent supplies the root's
   * layout parameters while the inflater leaves it unattached. The root is then added by hand only
   * when asked, and is bound either way. If a child is missing, bind still throws after the root
   * has already been added to parent.
   */
  @NonNull
  public static ItemClubQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_club_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lay_empty;
      FrameLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.lay_members;
      RelativeLayout layMembers = ViewBindings.findChildViewById(rootView, id);
      if (layMembers == null) {
        break missingId;
      }

      id = R.id.lay_moreComment;
      LinearLayout layMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (layMoreComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_commentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded; the root is cast to FrameLayout here, so a root of any other
      // type fails with ClassCastException only after every child was found.
      return new ItemClubQuestionBinding((FrameLayout) rootView, layEmpty, layMembers,
          layMoreComment, tvComment, tvCommentCount, tvTitle);
    }
    // id holds the lookup that broke out; for example, it is R.id.tv_comment if the first three
    // children exist but tv_comment does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
