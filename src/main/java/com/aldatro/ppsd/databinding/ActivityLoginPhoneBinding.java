/*
 * Binds the phone-login layout activity_login_phone to typed fields. These cover buttons, the
 * phone number input, a verification code input view, text labels, and three nested bindings for
 * the agreement, title and other-login included layouts. inflate creates the tree and delegates to
 * bind. bind checks fifteen child ids in a fixed order and returns an instance only if every one
 * is found; otherwise it throws with the name of the first missing id. All fields are final and
 * set once by the constructor.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.VerCodeInputView;
import com.lihang.ShadowLayout;

public final class ActivityLoginPhoneBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnCode;

  @NonNull
  public final ImageView btnEtClear;

  @NonNull
  public final ShadowLayout btnReCode;

  @NonNull
  public final VerCodeInputView codeInputView;

  @NonNull
  public final TextView containerStr;

  @NonNull
  public final EditText editPhoneNumber;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root instead of doing a
   * child lookup.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final LayAgreementBinding layAgreement;

  @NonNull
  public final LinearLayout layCode;

  @NonNull
  public final LinearLayout layCodeVerification;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final LayoutOtherLoginBinding layoutOtherLogin;

  @NonNull
  public final TextView titleStr;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvReCode;

  /**
   * Stores each reference unchanged; bind passes the root for both rootView and lay.
   */
  public ActivityLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnCode,
      @NonNull ImageView btnEtClear, @NonNull ShadowLayout btnReCode,
      @NonNull VerCodeInputView codeInputView, @NonNull TextView containerStr,
      @NonNull EditText editPhoneNumber, @NonNull LinearLayout lay,
      @NonNull LayAgreementBinding layAgreement, @NonNull LinearLayout layCode,
      @NonNull LinearLayout layCodeVerification, @NonNull LayCommonTitleBinding layTitle,
      @NonNull LayoutOtherLoginBinding layoutOtherLogin, @NonNull TextView titleStr,
      @NonNull TextView tvAreaCode, @NonNull TextView tvCode, @NonNull TextView tvReCode) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnEtClear = btnEtClear;
    this.btnReCode = btnReCode;
    this.codeInputView = codeInputView;
    this.containerStr = containerStr;
    this.editPhoneNumber = editPhoneNumber;
    this.lay = lay;
    this.layAgreement = layAgreement;
    this.layCode = layCode;
    this.layCodeVerification = layCodeVerification;
    this.layTitle = layTitle;
    this.layoutOtherLogin = layoutOtherLogin;
    this.titleStr = titleStr;
    this.tvAreaCode = tvAreaCode;
    this.tvCode = tvCode;
    this.tvReCode = tvReCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false lets the root take layout params from parent
   * without being added to it. The explicit addView then attaches it, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCode;
      ShadowLayout btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btnEtClear;
      ImageView btnEtClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEtClear == null) {
        break missingId;
      }

      id = R.id.btnReCode;
      ShadowLayout btnReCode = ViewBindings.findChildViewById(rootView, id);
      if (btnReCode == null) {
        break missingId;
      }

      // VerCodeInputView is typed by the assignment target, so a view with this id of another
      // class fails with ClassCastException here instead of producing the missing-view error.
      id = R.id.codeInputView;
      VerCodeInputView codeInputView = ViewBindings.findChildViewById(rootView, id);
      if (codeInputView == null) {
        break missingId;
      }

      id = R.id.containerStr;
      TextView containerStr = ViewBindings.findChildViewById(rootView, id);
      if (containerStr == null) {
        break missingId;
      }

      // The id is edit_phone_number while the field is editPhoneNumber, so a search in layout XML
      // needs the snake-case form.
      id = R.id.edit_phone_number;
      EditText editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      // lay is taken from the root itself rather than searched for, so it always equals rootView.
      // This cast runs before the remaining lookups, so a root of another type throws
      // ClassCastException here even when later views are also missing.
      LinearLayout lay = (LinearLayout) rootView;

      id = R.id.layAgreement;
      View layAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layAgreement == null) {
        break missingId;
      }
      // Each included layout is wrapped by its own binding's bind. That call runs right after the
      // included root is found and before the next lookup.
      LayAgreementBinding binding_layAgreement = LayAgreementBinding.bind(layAgreement);

      id = R.id.layCode;
      LinearLayout layCode = ViewBindings.findChildViewById(rootView, id);
      if (layCode == null) {
        break missingId;
      }

      id = R.id.layCodeVerification;
      LinearLayout layCodeVerification = ViewBindings.findChildViewById(rootView, id);
      if (layCodeVerification == null) {
        break missingId;
      }

      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.layoutOtherLogin;
      View layoutOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherLogin == null) {
        break missingId;
      }
      LayoutOtherLoginBinding binding_layoutOtherLogin = LayoutOtherLoginBinding.bind(layoutOtherLogin);

      id = R.id.titleStr;
      TextView titleStr = ViewBindings.findChildViewById(rootView, id);
      if (titleStr == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Last check; a missing tvReCode is reported only when all fourteen earlier ids were found.
      id = R.id.tvReCode;
      TextView tvReCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReCode == null) {
        break missingId;
      }

      return new ActivityLoginPhoneBinding((LinearLayout) rootView, btnCode, btnEtClear, btnReCode,
          codeInputView, containerStr, editPhoneNumber, lay, binding_layAgreement, layCode,
          layCodeVerification, binding_layTitle, binding_layoutOtherLogin, titleStr, tvAreaCode,
          tvCode, tvReCode);
    }
    // getResourceName gives the full package:type/entry name for the id the block exited with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
