/*
 * Gives typed, non-null access to the views of the QR-scan layout, including a ZXingView. inflate
 * builds the tree from R.layout.activity_scan_qr_code and delegates to bind. bind resolves every
 * child by id in one fixed pass and hands them to the constructor. The fields are final
 * afterwards, so lookups happen once per tree.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.qrcode.zxing.ZXingView;

public final class ActivityScanQrCodeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnFlashlight;

  @NonNull
  public final LinearLayout btnMineQrcode;

  @NonNull
  public final LinearLayout btnPhotoAlbum;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ZXingView zxingview;

  public ActivityScanQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView btnFlashlight, @NonNull LinearLayout btnMineQrcode,
      @NonNull LinearLayout btnPhotoAlbum, @NonNull LinearLayout ivBack,
      @NonNull RelativeLayout titleLayout, @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.back = back;
    this.btnFlashlight = btnFlashlight;
    this.btnMineQrcode = btnMineQrcode;
    this.btnPhotoAlbum = btnPhotoAlbum;
    this.ivBack = ivBack;
    this.titleLayout = titleLayout;
    this.zxingview = zxingview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false in the inflater call so it returns the layout root, not the
    // parent. Attaching is done by addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnFlashlight;
      ImageView btnFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashlight == null) {
        break missingId;
      }

      id = R.id.btnMineQrcode;
      LinearLayout btnMineQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnMineQrcode == null) {
        break missingId;
      }

      id = R.id.btnPhotoAlbum;
      LinearLayout btnPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoAlbum == null) {
        break missingId;
      }

      // Here the field names differ from the ids (iv_back, title_layout). A failed lookup reports
      // the id, so the message ends in id/iv_back, not ivBack.
      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.zxingview;
      ZXingView zxingview = ViewBindings.findChildViewById(rootView, id);
      if (zxingview == null) {
        break missingId;
      }

      return new ActivityScanQrCodeBinding((LinearLayout) rootView, back, btnFlashlight,
          btnMineQrcode, btnPhotoAlbum, ivBack, titleLayout, zxingview);
    }
    // id holds whichever lookup broke out first. If back and btnFlashlight are found but
    // btnMineQrcode is not, the message names btnMineQrcode's resource and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
