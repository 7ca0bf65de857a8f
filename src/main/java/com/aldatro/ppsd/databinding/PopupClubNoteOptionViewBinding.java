/*
 * Binds an option popup with five LinearLayout entries and two TextViews under a RelativeLayout
 * root. bind resolves all seven ids in the order btnBlackList, btnCopy, btnDelete, btnReport,
 * btnSetTop, tvDelete, tvReport, and hands them to the constructor in that same order. The first
 * id that fails ends the walk, so later ids are never checked.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupClubNoteOptionViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBlackList;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSetTop;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvReport;

  /**
   * Parameter order must match the argument order in bind. Five parameters share the LinearLayout
   * type, so swapping two would still compile and would bind the wrong views.
   */
  public PopupClubNoteOptionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBlackList, @NonNull LinearLayout btnCopy,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnReport,
      @NonNull LinearLayout btnSetTop, @NonNull TextView tvDelete, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnBlackList = btnBlackList;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnReport = btnReport;
    this.btnSetTop = btnSetTop;
    this.tvDelete = tvDelete;
    this.tvReport = tvReport;
  }

  @NonNull
  public static PopupClubNoteOptionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBlackList;
      LinearLayout btnBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlackList == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSetTop;
      LinearLayout btnSetTop = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTop == null) {
        break missingId;
      }

      // This is a separate lookup, so a layout that has btnDelete but lacks tvDelete still fails
      // here, and the message names tvDelete.
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new PopupClubNoteOptionViewBinding((RelativeLayout) rootView, btnBlackList, btnCopy,
          btnDelete, btnReport, btnSetTop, tvDelete, tvReport);
    }
    // Example: if btnCopy is present but btnDelete is absent, id equals R.id.btnDelete here and
    // the message ends with that entry's full resource name. btnReport and the ids after it are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
