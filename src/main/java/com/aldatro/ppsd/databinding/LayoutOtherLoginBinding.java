/*
 * Binds a login options area: a RelativeLayout root that holds two login buttons (one a
 * LinearLayout, one the app's RoundLinearLayout), a container LinearLayout and a spacer view. bind
 * searches for the four children in declaration order. It either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class LayoutOtherLoginBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnOtherLogin;

  /**
   * A RoundLinearLayout, so the view at btn_wechat_login must be of that class or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout btnWechatLogin;

  @NonNull
  public final LinearLayout layOtherLogin;

  /**
   * Typed as plain View, so any view class is accepted at lay_space; its lookup can fail only when
   * the view is absent.
   */
  @NonNull
  public final View laySpace;

  public LayoutOtherLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnOtherLogin, @NonNull RoundLinearLayout btnWechatLogin,
      @NonNull LinearLayout layOtherLogin, @NonNull View laySpace) {
    this.rootView = rootView;
    this.btnOtherLogin = btnOtherLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.layOtherLogin = layOtherLogin;
    this.laySpace = laySpace;
  }

  /**
   * Looks up btn_other_login, btn_wechat_login, lay_other_login and lay_space in that order. If
   * the first two exist but lay_other_login does not, the message names lay_other_login and
   * lay_space is never searched.
   */
  @NonNull
  public static LayoutOtherLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_other_login;
      LinearLayout btnOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      RoundLinearLayout btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.lay_other_login;
      LinearLayout layOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (layOtherLogin == null) {
        break missingId;
      }

      id = R.id.lay_space;
      View laySpace = ViewBindings.findChildViewById(rootView, id);
      if (laySpace == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutOtherLoginBinding((RelativeLayout) rootView, btnOtherLogin, btnWechatLogin,
          layOtherLogin, laySpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
