/*
 * Gives typed access to a popup whose root is a RelativeLayout, holding a close ImageView and two
 * TextViews named for a nickname note and a note count. bind searches the root for the three IDs
 * in order and throws on the first absent one; the constructor only stores what it receives.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupNoteCountShowBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * nickNameNote and noteCount are both TextViews, so only the IDs used in bind keep them from
   * being swapped.
   */
  @NonNull
  public final TextView nickNameNote;

  @NonNull
  public final TextView noteCount;

  public PopupNoteCountShowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView nickNameNote, @NonNull TextView noteCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.nickNameNote = nickNameNote;
    this.noteCount = noteCount;
  }

  @NonNull
  public static PopupNoteCountShowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.nickNameNote;
      TextView nickNameNote = ViewBindings.findChildViewById(rootView, id);
      if (nickNameNote == null) {
        break missingId;
      }

      id = R.id.noteCount;
      TextView noteCount = ViewBindings.findChildViewById(rootView, id);
      if (noteCount == null) {
        break missingId;
      }

      return new PopupNoteCountShowBinding((RelativeLayout) rootView, btnClose, nickNameNote,
          noteCount);
    }
    // If btn_close is missing, id is R.id.btn_close here and the message ends in id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
