/*
 * Gives typed access to a popup whose root is a RelativeLayout, holding a TextView complete
 * button, two ImageView buttons and one RecyclerView. bind looks the four children up beneath the
 * root in order and throws, naming the first absent ID. Otherwise it passes them with the cast
 * root to the constructor, which stores them unchanged.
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

public final class PopupMateTypeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final ImageView btnNextPage;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final RecyclerView rv;

  public PopupMateTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnComplete,
      @NonNull ImageView btnNextPage, @NonNull ImageView btnTop, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnNextPage = btnNextPage;
    this.btnTop = btnTop;
    this.rv = rv;
  }

  /**
   * The root itself is never matched against any ID; it only has to be a RelativeLayout. A root
   * that is not a ViewGroup makes the first lookup return null, so btn_complete is reported as
   * missing.
   */
  @NonNull
  public static PopupMateTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_nextPage;
      ImageView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new PopupMateTypeBinding((RelativeLayout) rootView, btnComplete, btnNextPage, btnTop,
          rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
