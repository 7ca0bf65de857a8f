/*
 * Binds an agreement popup with two RoundLayout buttons and a text view under a RelativeLayout
 * root. bind resolves btnCancel, btnComplete and tv_agreement in order and returns the holder when
 * all three are present. Otherwise it throws a NullPointerException with the resource name of the
 * first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupEventAgreementBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnCancel;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final TextView tvAgreement;

  public PopupEventAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnCancel, @NonNull RoundLayout btnComplete,
      @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.tvAgreement = tvAgreement;
  }

  @NonNull
  public static PopupEventAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      RoundLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // The lookup uses R.id.tv_agreement while the field is tvAgreement. The layout must keep
      // that exact id for this line to compile.
      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // Reached only once all three lookups have returned a view of the declared type.
      return new PopupEventAgreementBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          tvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
