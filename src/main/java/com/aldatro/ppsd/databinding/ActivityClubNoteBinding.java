/*
 * Binds activity_club_note, a RelativeLayout screen that combines a club header (avatar, name,
 * more button), a note card and a comment input pulled in as nested bindings, a comment list
 * inside a refresh layout and scroll view, and a title bar. Instances come from inflate or bind;
 * bind resolves thirteen child views in declaration order and builds the binding only when all are
 * present, otherwise throwing with the first missing id. Three children, body, comment and
 * titleBar, are located as plain views and wrapped in their own binding classes before being
 * stored.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityClubNoteBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the note card's binding, not the card view itself, so the card's inner views are reached
   * through this object.
   */
  @NonNull
  public final ItemClubNoteCardBinding body;

  @NonNull
  public final ImageView btnMore;

  /**
   * Binding for the included comment input, built from the view with id comment.
   */
  @NonNull
  public final LayCommentInputTextBinding comment;

  @NonNull
  public final ImageView ivClubAvatar;

  @NonNull
  public final RoundLayout layClub;

  @NonNull
  public final RoundLayout layClubAvatar;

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
  public final TextView tvClubName;

  @NonNull
  public final TextView tvCommentTitleCount;

  /**
   * Stores the views it is given without checking them, so bind is the path that makes the
   * non-null annotations hold.
   */
  public ActivityClubNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemClubNoteCardBinding body, @NonNull ImageView btnMore,
      @NonNull LayCommentInputTextBinding comment, @NonNull ImageView ivClubAvatar,
      @NonNull RoundLayout layClub, @NonNull RoundLayout layClubAvatar,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvClubName,
      @NonNull TextView tvCommentTitleCount) {
    this.rootView = rootView;
    this.body = body;
    this.btnMore = btnMore;
    this.comment = comment;
    this.ivClubAvatar = ivClubAvatar;
    this.layClub = layClub;
    this.layClubAvatar = layClubAvatar;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.scrollView = scrollView;
    this.title = title;
    this.titleBar = titleBar;
    this.tvClubName = tvClubName;
    this.tvCommentTitleCount = tvCommentTitleCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, only shapes the root's layout params; addView below does the attaching,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_club_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after the block can report exactly which
    // view was missing; once one lookup fails, the later ones never run.
    missingId: {
      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // The body view is converted to its card binding right after it is found, before the
      // remaining lookups run.
      ItemClubNoteCardBinding binding_body = ItemClubNoteCardBinding.bind(body);

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.comment;
      View comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      LayCommentInputTextBinding binding_comment = LayCommentInputTextBinding.bind(comment);

      id = R.id.iv_club_avatar;
      ImageView ivClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivClubAvatar == null) {
        break missingId;
      }

      id = R.id.lay_club;
      RoundLayout layClub = ViewBindings.findChildViewById(rootView, id);
      if (layClub == null) {
        break missingId;
      }

      id = R.id.lay_club_avatar;
      RoundLayout layClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layClubAvatar == null) {
        break missingId;
      }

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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The title id comes from com.airbnb.lottie.R rather than the app's R; the lookup still
      // searches rootView's subtree for that integer value.
      id = com.airbnb.lottie.R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_club_name;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tv_comment_title_count;
      TextView tvCommentTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitleCount == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup succeeds, and throws
      // ClassCastException if the root is another view type.
      return new ActivityClubNoteBinding((RelativeLayout) rootView, binding_body, btnMore,
          binding_comment, ivClubAvatar, layClub, layClubAvatar, layRefresh, rv, scrollView, title,
          binding_titleBar, tvClubName, tvCommentTitleCount);
    }
    // Message shape is the fixed prefix plus the package:type/entry name, for example ending in
    // id/tv_club_name when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
