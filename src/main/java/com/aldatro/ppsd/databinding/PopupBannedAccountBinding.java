/*
 * Gives typed access to a RelativeLayout popup that holds a text view and two round containers,
 * btn_appeal and btn_complete. bind resolves those three ids under the root in order. It returns
 * them with the root, or throws for the first one that is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupBannedAccountBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bannedContent;

  @NonNull
  public final RoundLinearLayout btnAppeal;

  @NonNull
  public final RoundLayout btnComplete;

  public PopupBannedAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bannedContent, @NonNull RoundLinearLayout btnAppeal,
      @NonNull RoundLayout btnComplete) {
    this.rootView = rootView;
    this.bannedContent = bannedContent;
    this.btnAppeal = btnAppeal;
    this.btnComplete = btnComplete;
  }

  @NonNull
  public static PopupBannedAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banned_content;
      TextView bannedContent = ViewBindings.findChildViewById(rootView, id);
      if (bannedContent == null) {
        break missingId;
      }

      id = R.id.btn_appeal;
      RoundLinearLayout btnAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAppeal == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so the root's own id
      // plays no part, but the root itself must be a RelativeLayout for this cast to succeed.
      return new PopupBannedAccountBinding((RelativeLayout) rootView, bannedContent, btnAppeal,
          btnComplete);
    }
    // Reached only through a break. If banned_content is found and btn_appeal is absent, id is
    // R.id.btn_appeal and the message ends with its package:id/btn_appeal name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
