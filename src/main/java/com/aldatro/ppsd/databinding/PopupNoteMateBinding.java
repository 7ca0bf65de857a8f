/*
 * Binds the layout popup_note_mate: a LinearLayout root with an ImageView, a ShadowLayout, a
 * RecyclerView and a TextView, all required. inflate creates the tree and gives it to bind. bind
 * finds btnClose, btnComplete, rv and tvComplete in that order and throws at the first id it
 * cannot find, naming that id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupNoteMateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Held as a ShadowLayout, not a Button or TextView; tvComplete is a separate TextView field.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvComplete;

  public PopupNoteMateBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull ShadowLayout btnComplete, @NonNull RecyclerView rv, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.rv = rv;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoteMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoteMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.popup_note_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoteMateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      // A view with id btnComplete of another class makes this assignment throw
      // ClassCastException, not the missing-view exception.
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Reached only after all four lookups found their view; the root must be a LinearLayout.
      return new PopupNoteMateBinding((LinearLayout) rootView, btnClose, btnComplete, rv, tvComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
