/*
 * Binds an agreement row: a RelativeLayout root holding an image, a LinearLayout and a text view,
 * each found by id. With no inflate method, the caller passes an existing root to bind, and the
 * root stays reachable through the public rootView field. bind returns a binding only when all
 * three children are present.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class LayAgreementBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final LinearLayout layAgreement;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Stores the views without checks; only bind guarantees they exist and share one root.
   */
  public LayAgreementBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAgreement,
      @NonNull LinearLayout layAgreement, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.ivAgreement = ivAgreement;
    this.layAgreement = layAgreement;
    this.tvAgreement = tvAgreement;
  }

  @NonNull
  public static LayAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run iv_agreement, lay_agreement, tv_agreement in that order; the first one missing
      // ends the block and is the only id named in the exception.
      id = R.id.iv_agreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.lay_agreement;
      LinearLayout layAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // All three children were found; the root itself must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new LayAgreementBinding((RelativeLayout) rootView, ivAgreement, layAgreement,
          tvAgreement);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
