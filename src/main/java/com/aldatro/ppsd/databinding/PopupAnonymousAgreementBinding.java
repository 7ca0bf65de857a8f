/*
 * Binds a RelativeLayout root to two RoundLayout children and two TextView children, which bind
 * finds by id and keeps in final fields. Nothing here inflates, so the caller supplies a root that
 * already holds all four ids.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupAnonymousAgreementBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnCancel;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Performs no null checks; bind is the path that ensures each argument was found.
   */
  public PopupAnonymousAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnCancel, @NonNull RoundLayout btnComplete, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static PopupAnonymousAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_cancel, btn_complete, content, title and stop at the first absent one, whose
    // id is then named in the exception.
    missingId: {
      id = R.id.btn_cancel;
      RoundLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException,
      // after all four children were already found.
      return new PopupAnonymousAgreementBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
