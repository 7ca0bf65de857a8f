/*
 * Holds the four ImageView children of a LinearLayout-rooted view tree once bind has found each
 * one by id. No inflate method is defined here, so the caller supplies a view that already
 * contains all four ids. The views are exposed only as final public fields, and no getRoot
 * accessor is defined.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayHomeOptionBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView layEchoValley;

  @NonNull
  public final ImageView layFashionExpert;

  @NonNull
  public final ImageView layJumpNote;

  @NonNull
  public final ImageView layTouchFish;

  /**
   * Assigns the references without checks; only bind verifies that they are non-null.
   */
  public LayHomeOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView layEchoValley,
      @NonNull ImageView layFashionExpert, @NonNull ImageView layJumpNote,
      @NonNull ImageView layTouchFish) {
    this.rootView = rootView;
    this.layEchoValley = layEchoValley;
    this.layFashionExpert = layFashionExpert;
    this.layJumpNote = layJumpNote;
    this.layTouchFish = layTouchFish;
  }

  @NonNull
  public static LayHomeOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. A layout missing both lay_jump_note
    // and lay_touch_fish therefore reports only lay_jump_note.
    missingId: {
      id = R.id.lay_echo_valley;
      ImageView layEchoValley = ViewBindings.findChildViewById(rootView, id);
      if (layEchoValley == null) {
        break missingId;
      }

      id = R.id.lay_fashion_expert;
      ImageView layFashionExpert = ViewBindings.findChildViewById(rootView, id);
      if (layFashionExpert == null) {
        break missingId;
      }

      id = R.id.lay_jump_note;
      ImageView layJumpNote = ViewBindings.findChildViewById(rootView, id);
      if (layJumpNote == null) {
        break missingId;
      }

      id = R.id.lay_touch_fish;
      ImageView layTouchFish = ViewBindings.findChildViewById(rootView, id);
      if (layTouchFish == null) {
        break missingId;
      }

      return new LayHomeOptionBinding((LinearLayout) rootView, layEchoValley, layFashionExpert,
          layJumpNote, layTouchFish);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
