/*
 * Binds a login popup with four image buttons: close, phone number, Umeng login and WeChat login.
 * It also holds an agreement section that is bound as its own nested binding. bind checks each
 * child id in order and throws a NullPointerException naming the first one that is absent. The
 * agreement view is first found as a plain View and then passed to LayAgreementBinding.bind. The
 * parent binding is built only after that nested bind returns.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupOtherLoginBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPhoneNumber;

  @NonNull
  public final ImageView btnUmengLogin;

  @NonNull
  public final ImageView btnWechatLogin;

  /**
   * Holds a nested binding object rather than a view, so the agreement's inner views are reached
   * through this field.
   */
  @NonNull
  public final LayAgreementBinding layAgreement;

  public PopupOtherLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnPhoneNumber, @NonNull ImageView btnUmengLogin,
      @NonNull ImageView btnWechatLogin, @NonNull LayAgreementBinding layAgreement) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPhoneNumber = btnPhoneNumber;
    this.btnUmengLogin = btnUmengLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.layAgreement = layAgreement;
  }

  @NonNull
  public static PopupOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_phone_number;
      ImageView btnPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_umeng_login;
      ImageView btnUmengLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnUmengLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      ImageView btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      // Only the include's own id is checked here; checks on views inside it are left to
      // LayAgreementBinding.bind.
      id = R.id.lay_agreement;
      View layAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layAgreement == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind is never handed a null view.
      LayAgreementBinding binding_layAgreement = LayAgreementBinding.bind(layAgreement);

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new PopupOtherLoginBinding((RelativeLayout) rootView, btnClose, btnPhoneNumber,
          btnUmengLogin, btnWechatLogin, binding_layAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
