/*
 * Holds typed references to the views of the activity_create_post layout so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind, and bind can also be given a tree inflated elsewhere. bind looks up the 28 required child
 * views by id in a fixed order and wraps the titleBar view in its own LayCommonTitleBinding. It
 * then passes them, with the root cast to LinearLayout, to the constructor. If any lookup returns
 * null, no binding is built and a NullPointerException names the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.edit.MentionEditText;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for its whole life and holds no other state.
 */
public final class ActivityCreatePostBinding {
  /**
   * The root of the layout, returned by getRoot; bind casts whatever view it is given to
   * LinearLayout to fill this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnAt;

  @NonNull
  public final RoundLayout btnCreateNote;

  @NonNull
  public final RoundLayout btnCreatePost;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnPic;

  @NonNull
  public final LinearLayout btnSyncPersonalHome;

  @NonNull
  public final FrameLayout btnToCreateNote;

  @NonNull
  public final FrameLayout btnToCreatePost;

  @NonNull
  public final LinearContentContainer contentView;

  @NonNull
  public final MentionEditText editNoteContent;

  @NonNull
  public final EditText editPostContent;

  @NonNull
  public final ImageView ivClubAvatar;

  @NonNull
  public final ImageView ivSyncPersonHome;

  @NonNull
  public final ImageView ivTabNoteTip;

  @NonNull
  public final ImageView ivTabPostTip;

  @NonNull
  public final RelativeLayout layClub;

  @NonNull
  public final FrameLayout layClubTip;

  @NonNull
  public final FrameLayout layNote;

  @NonNull
  public final NestedScrollView layNoteEdit;

  @NonNull
  public final LinearLayout layPost;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelView panelEmotion;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Unlike the other fields this is a nested binding, not a view: bind finds the view with id
   * titleBar and wraps it with LayCommonTitleBinding.bind, so the title bar's parts are reached
   * through this object.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvTabNote;

  @NonNull
  public final TextView tvTabPost;

  /**
   * Stores each argument as given, with no lookups or checks; only bind verifies that every view
   * exists before calling this, so a direct caller has to supply non-null views itself to honour
   * the annotations.
   */
  public ActivityCreatePostBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAt,
      @NonNull RoundLayout btnCreateNote, @NonNull RoundLayout btnCreatePost,
      @NonNull ImageView btnEmoji, @NonNull ImageView btnPic,
      @NonNull LinearLayout btnSyncPersonalHome, @NonNull FrameLayout btnToCreateNote,
      @NonNull FrameLayout btnToCreatePost, @NonNull LinearContentContainer contentView,
      @NonNull MentionEditText editNoteContent, @NonNull EditText editPostContent,
      @NonNull ImageView ivClubAvatar, @NonNull ImageView ivSyncPersonHome,
      @NonNull ImageView ivTabNoteTip, @NonNull ImageView ivTabPostTip,
      @NonNull RelativeLayout layClub, @NonNull FrameLayout layClubTip,
      @NonNull FrameLayout layNote, @NonNull NestedScrollView layNoteEdit,
      @NonNull LinearLayout layPost, @NonNull PanelContainer panelContainer,
      @NonNull PanelView panelEmotion, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvClubName, @NonNull TextView tvTabNote, @NonNull TextView tvTabPost) {
    this.rootView = rootView;
    this.btnAt = btnAt;
    this.btnCreateNote = btnCreateNote;
    this.btnCreatePost = btnCreatePost;
    this.btnEmoji = btnEmoji;
    this.btnPic = btnPic;
    this.btnSyncPersonalHome = btnSyncPersonalHome;
    this.btnToCreateNote = btnToCreateNote;
    this.btnToCreatePost = btnToCreatePost;
    this.contentView = contentView;
    this.editNoteContent = editNoteContent;
    this.editPostContent = editPostContent;
    this.ivClubAvatar = ivClubAvatar;
    this.ivSyncPersonHome = ivSyncPersonHome;
    this.ivTabNoteTip = ivTabNoteTip;
    this.ivTabPostTip = ivTabPostTip;
    this.layClub = layClub;
    this.layClubTip = layClubTip;
    this.layNote = layNote;
    this.layNoteEdit = layNoteEdit;
    this.layPost = layPost;
    this.panelContainer = panelContainer;
    this.panelEmotion = panelEmotion;
    this.panelSwitchLayout = panelSwitchLayout;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvClubName = tvClubName;
    this.tvTabNote = tvTabNote;
    this.tvTabPost = tvTabPost;
  }

  /**
   * Returns the same object passed to the constructor, typed as LinearLayout rather than View so
   * LinearLayout methods can be called without a cast.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build LayoutParams for the root's layout_
   * attributes, and the returned tree is not attached to anything.
   */
  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here even when a parent is given: the parent only supplies
    // LayoutParams, and attaching is left to the addView below. That way inflate returns the
    // layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks live in bind, so both inflate overloads fail in the same way when the layout
    // lacks a required view.
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries these ids, not only one made by inflate; the root
   * itself must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if btnAt is found but btnCreateNote is missing, the second step breaks
    // with id equal to R.id.btnCreateNote and none of the later lookups run.
    missingId: {
      id = R.id.btnAt;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent; a view that has the id but is of another class fails the cast to ImageView with
      // ClassCastException instead of breaking out.
      ImageView btnAt = ViewBindings.findChildViewById(rootView, id);
      if (btnAt == null) {
        break missingId;
      }

      id = R.id.btnCreateNote;
      RoundLayout btnCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNote == null) {
        break missingId;
      }

      id = R.id.btnCreatePost;
      RoundLayout btnCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePost == null) {
        break missingId;
      }

      id = R.id.btnEmoji;
      ImageView btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btnPic;
      ImageView btnPic = ViewBindings.findChildViewById(rootView, id);
      if (btnPic == null) {
        break missingId;
      }

      id = R.id.btnSyncPersonalHome;
      LinearLayout btnSyncPersonalHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncPersonalHome == null) {
        break missingId;
      }

      id = R.id.btnToCreateNote;
      FrameLayout btnToCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (btnToCreateNote == null) {
        break missingId;
      }

      id = R.id.btnToCreatePost;
      FrameLayout btnToCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (btnToCreatePost == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearContentContainer contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.editNoteContent;
      MentionEditText editNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (editNoteContent == null) {
        break missingId;
      }

      // The layout id is edit_post_content while the field is editPostContent, so the two
      // spellings differ; tv_tab_note and tv_tab_post below follow the same pattern.
      id = R.id.edit_post_content;
      EditText editPostContent = ViewBindings.findChildViewById(rootView, id);
      if (editPostContent == null) {
        break missingId;
      }

      id = R.id.ivClubAvatar;
      ImageView ivClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivClubAvatar == null) {
        break missingId;
      }

      id = R.id.ivSyncPersonHome;
      ImageView ivSyncPersonHome = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncPersonHome == null) {
        break missingId;
      }

      id = R.id.ivTabNoteTip;
      ImageView ivTabNoteTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTabNoteTip == null) {
        break missingId;
      }

      id = R.id.ivTabPostTip;
      ImageView ivTabPostTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPostTip == null) {
        break missingId;
      }

      id = R.id.layClub;
      RelativeLayout layClub = ViewBindings.findChildViewById(rootView, id);
      if (layClub == null) {
        break missingId;
      }

      id = R.id.layClubTip;
      FrameLayout layClubTip = ViewBindings.findChildViewById(rootView, id);
      if (layClubTip == null) {
        break missingId;
      }

      id = R.id.layNote;
      FrameLayout layNote = ViewBindings.findChildViewById(rootView, id);
      if (layNote == null) {
        break missingId;
      }

      id = R.id.layNoteEdit;
      NestedScrollView layNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (layNoteEdit == null) {
        break missingId;
      }

      id = R.id.layPost;
      LinearLayout layPost = ViewBindings.findChildViewById(rootView, id);
      if (layPost == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panelEmotion;
      PanelView panelEmotion = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotion == null) {
        break missingId;
      }

      id = R.id.panelSwitchLayout;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Taken as a plain View rather than a concrete widget type, because it is only handed to
      // LayCommonTitleBinding.bind; any exception from that call is not caught here and propagates
      // out of this method.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvClubName;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tv_tab_note;
      TextView tvTabNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNote == null) {
        break missingId;
      }

      id = R.id.tv_tab_post;
      TextView tvTabPost = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPost == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the argument order must match the
      // constructor's parameter order, since several parameters share a type and a swap would
      // still compile.
      return new ActivityCreatePostBinding((LinearLayout) rootView, btnAt, btnCreateNote,
          btnCreatePost, btnEmoji, btnPic, btnSyncPersonalHome, btnToCreateNote, btnToCreatePost,
          contentView, editNoteContent, editPostContent, ivClubAvatar, ivSyncPersonHome,
          ivTabNoteTip, ivTabPostTip, layClub, layClubTip, layNote, layNoteEdit, layPost,
          panelContainer, panelEmotion, panelSwitchLayout, rv, binding_titleBar, tvClubName,
          tvTabNote, tvTabPost);
    }
    // Runs only after a break, so id holds the first missing view's id; getResourceName turns it
    // into the full name, so a missing btnPic reports a name of the form package:id/btnPic.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly built binding;
    // views already found before the missing one are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
