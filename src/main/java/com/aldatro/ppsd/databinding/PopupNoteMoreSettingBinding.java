/*
 * Gives typed access to a popup whose root is a RelativeLayout, holding a close ImageView, a
 * title, and two LinearLayout rows, each paired with a TextView. The rows are named for a comment
 * type and a visibility type. bind searches the root for six IDs in a fixed order and throws,
 * naming the first absent one. Otherwise it builds the holder from the cast root and the six
 * views.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupNoteMoreSettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Its ID is spelled commentType_text while its row uses lay_comment_type; bind depends on these
   * exact spellings, so renaming an ID in the layout requires changing the matching R.id
   * reference.
   */
  @NonNull
  public final TextView commentTypeText;

  @NonNull
  public final LinearLayout layCommentType;

  @NonNull
  public final LinearLayout layVisibleType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView visibleTypeText;

  public PopupNoteMoreSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView commentTypeText,
      @NonNull LinearLayout layCommentType, @NonNull LinearLayout layVisibleType,
      @NonNull TextView title, @NonNull TextView visibleTypeText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.commentTypeText = commentTypeText;
    this.layCommentType = layCommentType;
    this.layVisibleType = layVisibleType;
    this.title = title;
    this.visibleTypeText = visibleTypeText;
  }

  /**
   * Lookups run btn_close, commentType_text, lay_comment_type, lay_visible_type, title,
   * visibleType_text. With both rows missing, only lay_comment_type is named.
   */
  @NonNull
  public static PopupNoteMoreSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.commentType_text;
      TextView commentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (commentTypeText == null) {
        break missingId;
      }

      id = R.id.lay_comment_type;
      LinearLayout layCommentType = ViewBindings.findChildViewById(rootView, id);
      if (layCommentType == null) {
        break missingId;
      }

      id = R.id.lay_visible_type;
      LinearLayout layVisibleType = ViewBindings.findChildViewById(rootView, id);
      if (layVisibleType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visibleType_text;
      TextView visibleTypeText = ViewBindings.findChildViewById(rootView, id);
      if (visibleTypeText == null) {
        break missingId;
      }

      return new PopupNoteMoreSettingBinding((RelativeLayout) rootView, btnClose, commentTypeText,
          layCommentType, layVisibleType, title, visibleTypeText);
    }
    // The exception carries only the first failing name; any further missing view surfaces only
    // after that one is added and bind runs again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
