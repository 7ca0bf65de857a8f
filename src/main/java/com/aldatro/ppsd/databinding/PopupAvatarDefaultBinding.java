/*
 * Wraps an inflated popup whose root is a RelativeLayout and gives typed access to its two text
 * buttons, its title and its RecyclerView. Callers pass the already inflated root to bind. bind
 * looks up each child by id in a fixed order. It returns a binding holding all four children plus
 * the root, or throws an exception naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupAvatarDefaultBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  public PopupAvatarDefaultBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull RecyclerView rv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupAvatarDefaultBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each search, so after a break it
    // still holds the id that failed. For example, if btnCancel is found but btnConfirm is not,
    // the message names btnConfirm.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException if the root
      // passed in is not a RelativeLayout.
      return new PopupAvatarDefaultBinding((RelativeLayout) rootView, btnCancel, btnConfirm, rv,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
