/*
 * Binds an update popup: a RelativeLayout root with a close text, an update button layout, a text
 * for the update content and a text for the version. bind finds the four children in order and
 * returns them with the root, or throws naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupAppVersionUpdateBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RelativeLayout btnUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView versionCode;

  /**
   * Stores the views without checks; only bind guarantees that they exist.
   */
  public PopupAppVersionUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull RelativeLayout btnUpdate, @NonNull TextView tvUpdateContent,
      @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.versionCode = versionCode;
  }

  /**
   * Order is btn_close, btn_update, tv_update_content, version_code; with only version_code
   * missing, the three earlier lookups succeed and the message names version_code.
   */
  @NonNull
  public static PopupAppVersionUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_update;
      RelativeLayout btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new PopupAppVersionUpdateBinding((RelativeLayout) rootView, btnClose, btnUpdate,
          tvUpdateContent, versionCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
