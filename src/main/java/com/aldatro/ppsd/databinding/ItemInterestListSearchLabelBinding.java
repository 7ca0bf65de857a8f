/*
 * Binds the item_interest_list_search_label layout: a FrameLayout root containing a ShadowLayout
 * button, an inner LinearLayout, a hot text, a label text and a logo image. inflate creates the
 * tree and calls bind, which resolves the five children in field order and hands them to the
 * constructor; if any is missing, no binding is built at all.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

/**
 * All references are final and non-null by construction, since bind returns only after every
 * lookup succeeded.
 */
public final class ItemInterestListSearchLabelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowLayout btnLabel;

  @NonNull
  public final TextView hot;

  @NonNull
  public final LinearLayout layLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageView tvLogo;

  public ItemInterestListSearchLabelBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnLabel, @NonNull TextView hot, @NonNull LinearLayout layLabel,
      @NonNull TextView tvLabel, @NonNull ImageView tvLogo) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.hot = hot;
    this.layLabel = layLabel;
    this.tvLabel = tvLabel;
    this.tvLogo = tvLogo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestListSearchLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the view is added at most once, by the explicit addView below when
    // attachToParent is set; with a null parent that call throws.
    View root = inflater.inflate(R.layout.item_interest_list_search_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestListSearchLabelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Order matters only for the error: with both hot and layLabel absent, the block stops at hot
    // and reports it.
    missingId: {
      id = R.id.btnLabel;
      ShadowLayout btnLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.hot;
      TextView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.layLabel;
      LinearLayout layLabel = ViewBindings.findChildViewById(rootView, id);
      if (layLabel == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      ImageView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; another type throws
      // ClassCastException here.
      return new ItemInterestListSearchLabelBinding((FrameLayout) rootView, btnLabel, hot, layLabel,
          tvLabel, tvLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
