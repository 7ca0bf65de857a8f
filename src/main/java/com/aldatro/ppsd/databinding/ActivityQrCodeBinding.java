/*
 * Binds the activity_qr_code layout, holding three RoundLayout views, a RelativeLayout, three
 * images, two text views and the title include. inflate builds the tree and always defers to bind,
 * which checks that each of the ten child ids exists, casts each to its declared type and returns
 * an immutable holder. The first id not found aborts with an exception.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityQrCodeBinding {
  /**
   * The view passed to bind, cast to LinearLayout; bind fails with ClassCastException if the
   * layout root is another type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnSavePhoto;

  @NonNull
  public final RoundLayout btnScan;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RelativeLayout layCode;

  @NonNull
  public final ImageView qrCode;

  /**
   * Nested binding for the include with id title_bar, named differently from the lay_title used by
   * the other screens' bindings.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPopId;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Takes the views as found by bind; calling it directly skips the presence checks.
   */
  public ActivityQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnSavePhoto, @NonNull RoundLayout btnScan, @NonNull ImageView btnShare,
      @NonNull RoundLayout layAvatar, @NonNull RelativeLayout layCode, @NonNull ImageView qrCode,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvName, @NonNull TextView tvPopId,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.btnSavePhoto = btnSavePhoto;
    this.btnScan = btnScan;
    this.btnShare = btnShare;
    this.layAvatar = layAvatar;
    this.layCode = layCode;
    this.qrCode = qrCode;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvPopId = tvPopId;
    this.userAvatar = userAvatar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which is what
    // bind expects; attaching happens on the next lines. Passing attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when a break leaves this block, it names the view that
    // was not found; lookups run in the same order as the fields.
    missingId: {
      id = R.id.btn_save_photo;
      RoundLayout btnSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePhoto == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      RoundLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_code;
      RelativeLayout layCode = ViewBindings.findChildViewById(rootView, id);
      if (layCode == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View and then wrapped by LayCommonTitleBinding.bind, so the field
      // holds the nested binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pop_id;
      TextView tvPopId = ViewBindings.findChildViewById(rootView, id);
      if (tvPopId == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new ActivityQrCodeBinding((LinearLayout) rootView, btnSavePhoto, btnScan, btnShare,
          layAvatar, layCode, qrCode, binding_titleBar, tvName, tvPopId, userAvatar);
    }
    // The full resource name, such as "com.aldatro.ppsd:id/qr_code", makes the error point at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
