/*
 * Binds a tip popup: a close image, a FrameLayout title area and three text views under a
 * RelativeLayout root. bind checks btnClose, lay_title, tvNotSatisfy, tvSatisfy and tvTip in order
 * and builds the holder when all five resolve. Otherwise it throws for the first one that is
 * missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupCreateClubTipBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final TextView tvNotSatisfy;

  @NonNull
  public final TextView tvSatisfy;

  @NonNull
  public final TextView tvTip;

  /**
   * Stores each view as passed, with no checks. The fields are final, so a holder keeps the views
   * it was built with.
   */
  public PopupCreateClubTipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull FrameLayout layTitle, @NonNull TextView tvNotSatisfy, @NonNull TextView tvSatisfy,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layTitle = layTitle;
    this.tvNotSatisfy = tvNotSatisfy;
    this.tvSatisfy = tvSatisfy;
    this.tvTip = tvTip;
  }

  @NonNull
  public static PopupCreateClubTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.lay_title;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      // tvNotSatisfy and tvSatisfy are both TextViews, so only their ids tell them apart. A layout
      // that swaps the two ids binds them swapped without any error.
      id = R.id.tvNotSatisfy;
      TextView tvNotSatisfy = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSatisfy == null) {
        break missingId;
      }

      id = R.id.tvSatisfy;
      TextView tvSatisfy = ViewBindings.findChildViewById(rootView, id);
      if (tvSatisfy == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new PopupCreateClubTipBinding((RelativeLayout) rootView, btnClose, layTitle,
          tvNotSatisfy, tvSatisfy, tvTip);
    }
    // The name is looked up through the root's Resources, so the message shows the full
    // package:type/entry name of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
