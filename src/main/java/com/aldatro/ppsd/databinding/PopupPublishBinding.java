/*
 * Binds a popup with five child views (four ImageView buttons and one RoundLinearLayout) plus its
 * LinearLayout root. bind searches for each child by id in a fixed order and returns a filled
 * binding only when all five are found. Otherwise it throws a NullPointerException naming the
 * first id that was missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupPublishBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnEvent;

  @NonNull
  public final RoundLinearLayout btnJumpDraft;

  @NonNull
  public final ImageView btnMate;

  @NonNull
  public final ImageView btnNote;

  public PopupPublishBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnEvent, @NonNull RoundLinearLayout btnJumpDraft,
      @NonNull ImageView btnMate, @NonNull ImageView btnNote) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEvent = btnEvent;
    this.btnJumpDraft = btnJumpDraft;
    this.btnMate = btnMate;
    this.btnNote = btnNote;
  }

  @NonNull
  public static PopupPublishBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after break missingId it names the view that was
    // not found. With btnEvent missing, the message uses R.id.btnEvent even if later views are
    // present.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEvent;
      ImageView btnEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEvent == null) {
        break missingId;
      }

      id = R.id.btnJumpDraft;
      RoundLinearLayout btnJumpDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpDraft == null) {
        break missingId;
      }

      id = R.id.btnMate;
      ImageView btnMate = ViewBindings.findChildViewById(rootView, id);
      if (btnMate == null) {
        break missingId;
      }

      id = R.id.btnNote;
      ImageView btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed. A root of
      // another type therefore raises ClassCastException rather than the missing-view exception.
      return new PopupPublishBinding((LinearLayout) rootView, btnClose, btnEvent, btnJumpDraft,
          btnMate, btnNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
