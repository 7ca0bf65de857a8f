/*
 * Wraps a RelativeLayout root and four descendant views, an ImageView, a TextView and two
 * LinearLayouts, found by resource id. bind resolves them in a fixed order and either returns the
 * instance or throws, naming the first id with no view.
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

public final class PopupEventRefundRuleBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout refundRules;

  /**
   * refundRules and refundTimes are both LinearLayout, so only their id constants in bind tell
   * them apart; exchanging the constants compiles and swaps the fields.
   */
  @NonNull
  public final LinearLayout refundTimes;

  public PopupEventRefundRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView endTime, @NonNull LinearLayout refundRules,
      @NonNull LinearLayout refundTimes) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.endTime = endTime;
    this.refundRules = refundRules;
    this.refundTimes = refundTimes;
  }

  @NonNull
  public static PopupEventRefundRuleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that id; if endTime is absent, the message
    // names it in the form package:id/endTime and the two LinearLayouts are never looked up.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.refundRules;
      LinearLayout refundRules = ViewBindings.findChildViewById(rootView, id);
      if (refundRules == null) {
        break missingId;
      }

      id = R.id.refundTimes;
      LinearLayout refundTimes = ViewBindings.findChildViewById(rootView, id);
      if (refundTimes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PopupEventRefundRuleBinding((RelativeLayout) rootView, btnClose, endTime,
          refundRules, refundTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
