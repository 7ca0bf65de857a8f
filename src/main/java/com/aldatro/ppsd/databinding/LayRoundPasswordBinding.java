/*
 * Binds a password entry layout: bind finds its EditText and the LinearLayout with id lay_round
 * under a FrameLayout root and keeps all three views. If either child is absent, it throws with
 * that child's resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayRoundPasswordBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final LinearLayout layRound;

  public LayRoundPasswordBinding(@NonNull FrameLayout rootView, @NonNull EditText editPwd,
      @NonNull LinearLayout layRound) {
    this.rootView = rootView;
    this.editPwd = editPwd;
    this.layRound = layRound;
  }

  /**
   * Checks edit_pwd before lay_round, so when both are missing the error reports edit_pwd.
   */
  @NonNull
  public static LayRoundPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.edit_pwd;
      EditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.lay_round;
      LinearLayout layRound = ViewBindings.findChildViewById(rootView, id);
      if (layRound == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or it throws ClassCastException even
      // though both children were found.
      return new LayRoundPasswordBinding((FrameLayout) rootView, editPwd, layRound);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
