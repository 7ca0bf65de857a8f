/*
 * Binds the four required children of the top manage note list item to typed fields. inflate
 * creates the layout and hands its root to bind. bind looks up btn_delete, btn_edit_top, line and
 * title in that order, then either builds the binding around a LinearLayout root or throws naming
 * the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

/**
 * A view binding class for the layout file {@code /res/layout/item_club_top_manage_note_list.xml}.
 */
public final class ItemClubTopManageNoteListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnEditTop;

  @NonNull
  public final FrameLayout line;

  @NonNull
  public final TextView title;

  public ItemClubTopManageNoteListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnEditTop, @NonNull FrameLayout line,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEditTop = btnEditTop;
    this.line = line;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater only for layout parameters; attaching, if requested, is a
   * separate addView call made before binding.
   */
  @NonNull
  public static ItemClubTopManageNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_club_top_manage_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so if both line and title are missing, only line appears in
   * the thrown message, because the break skips the title lookup.
   */
  @NonNull
  public static ItemClubTopManageNoteListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit_top;
      TextView btnEditTop = ViewBindings.findChildViewById(rootView, id);
      if (btnEditTop == null) {
        break missingId;
      }

      id = R.id.line;
      FrameLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, and it is checked only after all four children are
      // found.
      return new ItemClubTopManageNoteListBinding((LinearLayout) rootView, btnDelete, btnEditTop,
          line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
