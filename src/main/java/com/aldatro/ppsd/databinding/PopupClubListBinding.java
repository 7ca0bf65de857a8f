/*
 * Binds a searchable list popup: a close image, a search EditText, a RecyclerView and a title text
 * under a RelativeLayout root. bind checks the four ids in order and returns a holder only when
 * all of them resolve. Otherwise it throws for the first one that is absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupClubListBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  public PopupClubListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull EditText editSearch, @NonNull RecyclerView rv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.editSearch = editSearch;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupClubListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.editSearch;
      // findChildViewById is generic, so this assignment casts the result to EditText. A view with
      // this id but of another type throws ClassCastException here instead of being reported as
      // missing.
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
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

      return new PopupClubListBinding((RelativeLayout) rootView, btnClose, editSearch, rv, tvTitle);
    }
    // id still holds the id that failed. getResourceName turns it into the full package:type/entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
