/*
 * Gives typed access to a RelativeLayout comment-input popup: a MentionEditText with at, emoji,
 * image and send controls, a picture preview with a delete button, the rvAt RecyclerView and the
 * panel containers PanelSwitchLayout, LinearContentContainer, PanelContainer and PanelView.
 * inflate builds R.layout.popup_comment_input and hands its root to bind. bind resolves sixteen
 * children by id in a fixed order and either returns a binding holding all of them or throws
 * naming the first missing id. getRoot returns the same root that bind was given.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.edit.MentionEditText;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

public final class PopupCommentInputBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed only as View, so the layout may use any view class under R.id.body without a change to
   * this binding.
   */
  @NonNull
  public final View body;

  @NonNull
  public final ImageView btnAt;

  @NonNull
  public final ImageView btnDeleteCommentPic;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final RoundLayout btnSend;

  @NonNull
  public final LinearContentContainer contentView;

  @NonNull
  public final MentionEditText editComment;

  @NonNull
  public final ImageView ivCommentPic;

  @NonNull
  public final RoundLayout layAt;

  @NonNull
  public final RoundLayout layCommentPic;

  @NonNull
  public final LinearLayout layEditView;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelView panelEmotion;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final RecyclerView rvAt;

  /**
   * Only stores the seventeen references and verifies none of them. inflate or bind is the way to
   * get a binding whose fields all come from one view tree.
   */
  public PopupCommentInputBinding(@NonNull RelativeLayout rootView, @NonNull View body,
      @NonNull ImageView btnAt, @NonNull ImageView btnDeleteCommentPic,
      @NonNull ImageView btnEmoji, @NonNull ImageView btnImage, @NonNull RoundLayout btnSend,
      @NonNull LinearContentContainer contentView, @NonNull MentionEditText editComment,
      @NonNull ImageView ivCommentPic, @NonNull RoundLayout layAt,
      @NonNull RoundLayout layCommentPic, @NonNull LinearLayout layEditView,
      @NonNull PanelContainer panelContainer, @NonNull PanelView panelEmotion,
      @NonNull PanelSwitchLayout panelSwitchLayout, @NonNull RecyclerView rvAt) {
    this.rootView = rootView;
    this.body = body;
    this.btnAt = btnAt;
    this.btnDeleteCommentPic = btnDeleteCommentPic;
    this.btnEmoji = btnEmoji;
    this.btnImage = btnImage;
    this.btnSend = btnSend;
    this.contentView = contentView;
    this.editComment = editComment;
    this.ivCommentPic = ivCommentPic;
    this.layAt = layAt;
    this.layCommentPic = layCommentPic;
    this.layEditView = layEditView;
    this.panelContainer = panelContainer;
    this.panelEmotion = panelEmotion;
    this.panelSwitchLayout = panelSwitchLayout;
    this.rvAt = rvAt;
  }

  /**
   * Returns the same RelativeLayout that bind cast and stored; after inflate, that is the freshly
   * inflated layout root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static PopupCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot set to false lets LayoutInflater create
    // LayoutParams for the root from parent without adding it yet. Passing null here would leave
    // the root's layout_ attributes unapplied.
    View root = inflater.inflate(R.layout.popup_comment_input, parent, false);
    // addView keeps the LayoutParams generated during inflation, so the root is attached with the
    // sizes the layout declares.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the lookups are the same in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static PopupCommentInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_at;
      ImageView btnAt = ViewBindings.findChildViewById(rootView, id);
      if (btnAt == null) {
        break missingId;
      }

      id = R.id.btn_delete_comment_pic;
      ImageView btnDeleteCommentPic = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCommentPic == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageView btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RoundLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearContentContainer contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The assignment checks the found view's class. A view under edit_comment that is not a
      // MentionEditText throws ClassCastException here instead of reaching the null check.
      id = R.id.edit_comment;
      MentionEditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_pic;
      ImageView ivCommentPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentPic == null) {
        break missingId;
      }

      id = R.id.lay_at;
      RoundLayout layAt = ViewBindings.findChildViewById(rootView, id);
      if (layAt == null) {
        break missingId;
      }

      id = R.id.lay_comment_pic;
      RoundLayout layCommentPic = ViewBindings.findChildViewById(rootView, id);
      if (layCommentPic == null) {
        break missingId;
      }

      id = R.id.lay_edit_view;
      LinearLayout layEditView = ViewBindings.findChildViewById(rootView, id);
      if (layEditView == null) {
        break missingId;
      }

      id = R.id.panel_container;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panel_emotion;
      PanelView panelEmotion = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotion == null) {
        break missingId;
      }

      // Lookups stop at the first null. A layout missing both iv_comment_pic and
      // panel_switch_layout reports only iv_comment_pic, because it is checked earlier.
      id = R.id.panel_switch_layout;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.rv_at;
      RecyclerView rvAt = ViewBindings.findChildViewById(rootView, id);
      if (rvAt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a RelativeLayout.
      return new PopupCommentInputBinding((RelativeLayout) rootView, body, btnAt, btnDeleteCommentPic,
          btnEmoji, btnImage, btnSend, contentView, editComment, ivCommentPic, layAt,
          layCommentPic, layEditView, panelContainer, panelEmotion, panelSwitchLayout, rvAt);
    }
    // For example, with rv_at absent and every earlier id present, id is R.id.rv_at and the
    // message ends with a package:id/rv_at resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
