/*
 * Holds six views found under a RelativeLayout root as final public fields: an ImageView, a
 * RoundLayout, a FrameLayout, a RelativeLayout, a ScrollSelector and a TextView. bind looks each
 * id up in turn and builds the holder only when all six are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that came back null.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.ScrollSelector;

public final class PopupEventDeadlineBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final ScrollSelector selectView;

  @NonNull
  public final TextView title;

  public PopupEventDeadlineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RoundLayout btnComplete, @NonNull FrameLayout layTitle, @NonNull RelativeLayout line,
      @NonNull ScrollSelector selectView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.layTitle = layTitle;
    this.line = line;
    this.selectView = selectView;
    this.title = title;
  }

  @NonNull
  public static PopupEventDeadlineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.lay_title;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.select_view;
      ScrollSelector selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      // title is searched last, so a layout missing both select_view and title reports
      // select_view, because the break happens at the first null.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of rootView happens after all six lookups, so a root of another class throws
      // ClassCastException instead of the missing-view message.
      return new PopupEventDeadlineBinding((RelativeLayout) rootView, btnClose, btnComplete,
          layTitle, line, selectView, title);
    }
    // getResourceName converts the int id back into its full resource name for the message; id is
    // definitely assigned here because the first statement of the block sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
