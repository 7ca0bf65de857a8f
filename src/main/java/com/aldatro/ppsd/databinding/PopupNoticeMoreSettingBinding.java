/*
 * Binds a popup that lists actions: copy content, delete, refuse apply notices and refuse event
 * notices, shown as LinearLayout rows, plus a cancel text and a title. bind looks up the six
 * children by id in declaration order, and the first one missing ends the lookups and raises a
 * NullPointerException naming it. When all six are present, the root is cast to RelativeLayout and
 * every view goes to the constructor. No state is kept apart from these final references.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupNoticeMoreSettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * btnCancel is a TextView, while the other four action fields are LinearLayout rows, so click
   * handling can be attached to either type directly.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnCopyContent;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnRefuseApplyNotice;

  @NonNull
  public final LinearLayout btnRefuseEventNotice;

  @NonNull
  public final TextView title;

  public PopupNoticeMoreSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout btnCopyContent,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnRefuseApplyNotice,
      @NonNull LinearLayout btnRefuseEventNotice, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCopyContent = btnCopyContent;
    this.btnDelete = btnDelete;
    this.btnRefuseApplyNotice = btnRefuseApplyNotice;
    this.btnRefuseEventNotice = btnRefuseEventNotice;
    this.title = title;
  }

  @NonNull
  public static PopupNoticeMoreSettingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the exception; a full pass returns from
    // inside it.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing. If
      // btn_cancel and title were both absent, only btn_cancel would be named.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_copy_content;
      LinearLayout btnCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyContent == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_refuse_apply_notice;
      LinearLayout btnRefuseApplyNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuseApplyNotice == null) {
        break missingId;
      }

      id = R.id.btn_refuse_event_notice;
      LinearLayout btnRefuseEventNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuseEventNotice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after every lookup returned non-null; the cast requires a RelativeLayout
      // root.
      return new PopupNoticeMoreSettingBinding((RelativeLayout) rootView, btnCancel, btnCopyContent,
          btnDelete, btnRefuseApplyNotice, btnRefuseEventNotice, title);
    }
    // The id still holds the failed lookup's value here, which is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
