/*
 * Binds a kid-mode panel: a LinearLayout root and the one TextView under the btn_jump_kid_mode id.
 * bind is the only way to build it, and getRoot returns the root.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayKidModeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnJumpKidMode;

  public LayKidModeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnJumpKidMode) {
    this.rootView = rootView;
    this.btnJumpKidMode = btnJumpKidMode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayKidModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_jump_kid_mode;
      // Null here means the id is absent below rootView; the break then reports btn_jump_kid_mode
      // by name.
      TextView btnJumpKidMode = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpKidMode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayKidModeBinding((LinearLayout) rootView, btnJumpKidMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
