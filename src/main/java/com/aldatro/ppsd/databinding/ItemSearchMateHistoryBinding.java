/*
 * Binds one search mate history item: a FrameLayout root holding a btnDelete ImageView, an inner
 * layRightMargin FrameLayout and a title TextView. bind checks these three in declaration order
 * and builds the binding only when all of them exist. inflate creates the layout, attaches it to
 * parent when asked, and delegates to bind.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;

/**
 * UI界面 <br/>
 * 搜索 mate历史
 * <p>
 */
public final class ItemSearchMateHistoryBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final FrameLayout layRightMargin;

  @NonNull
  public final TextView title;

  public ItemSearchMateHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDelete, @NonNull FrameLayout layRightMargin, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.layRightMargin = layRightMargin;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters only. When attachToParent is true, the
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(2131558674, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMateHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's descendants rather than the root itself, so each id
      // must belong to a child view.
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, 2131362045);
      if (btnDelete == null) {
        id = 2131362045;
        break missingId;
      }

      // Second in the check order: a missing btnDelete is reported before this view is looked up,
      // and a missing layRightMargin is reported before title.
      FrameLayout layRightMargin = ViewBindings.findChildViewById(rootView, 2131362797);
      if (layRightMargin == null) {
        id = 2131362797;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new ItemSearchMateHistoryBinding((FrameLayout) rootView, btnDelete, layRightMargin,
          title);
    }
    // Only the first missing view is named, since the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
