/*
 * Binds an inflated popup layout to typed fields. bind finds a close ImageView, a RecyclerView and
 * a TextView by id under the root, then passes them, with the root cast to RelativeLayout, to the
 * constructor. The first lookup that returns null breaks out of the labeled block and leads to a
 * NullPointerException naming that id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupMateTagBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tagCount;

  public PopupMateTagBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rv, @NonNull TextView tagCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rv = rv;
    this.tagCount = tagCount;
  }

  @NonNull
  public static PopupMateTagBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that failed. For example, with
    // btnClose found but rv absent, the message names rv.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tagCount;
      TextView tagCount = ViewBindings.findChildViewById(rootView, id);
      if (tagCount == null) {
        break missingId;
      }

      return new PopupMateTagBinding((RelativeLayout) rootView, btnClose, rv, tagCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
