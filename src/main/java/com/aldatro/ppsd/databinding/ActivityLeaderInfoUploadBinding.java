/*
 * Inflates the leader information upload form and exposes its views as typed fields. These cover
 * five EditText inputs, the city and company-type texts, license and QR images, agreement row,
 * company section, list, confirm button and included title bar. The inflate overloads funnel into
 * bind. bind resolves twenty ids in a fixed order before it builds anything. A layout that lacks
 * any one of them fails with a NullPointerException naming the first missing id. The binding
 * stores the found views and nothing else, so reading input from the EditText fields always
 * reflects the live views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

/**
 * An instance always holds one reference per required view; nothing here reads or validates the
 * form's contents.
 */
public final class ActivityLeaderInfoUploadBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnCity is a TextView, while the confirm button is a RoundLinearLayout, so click handling
   * attaches to different view types.
   */
  @NonNull
  public final TextView btnCity;

  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final ImageView btnUploadCompanyLicense;

  @NonNull
  public final TextView companyType;

  /**
   * The five EditText fields, editCompanyAddress through editPaymentAccount, are the editable
   * inputs; the other text fields are plain TextView.
   */
  @NonNull
  public final EditText editCompanyAddress;

  @NonNull
  public final EditText editCompanyCode;

  @NonNull
  public final EditText editCompanyName;

  @NonNull
  public final EditText editMobile;

  @NonNull
  public final EditText editPaymentAccount;

  @NonNull
  public final TextView idNumber;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivCompanyLicense;

  @NonNull
  public final LinearLayout layAgreement;

  /**
   * layCompany is a LinearLayout section that bind requires even if a caller hides it.
   */
  @NonNull
  public final LinearLayout layCompany;

  /**
   * Binding for the included title layout, found by bind under R.id.lay_title.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView realName;

  /**
   * The list view; the binding sets no adapter or layout manager, so callers must supply both
   * before it shows items.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView titlePersonalInfo;

  @NonNull
  public final TextView tvAgreement;

  /**
   * The field wechatQrCode is bound from the id wechat_qrCode, whose spelling differs from the
   * field name.
   */
  @NonNull
  public final ImageView wechatQrCode;

  public ActivityLeaderInfoUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCity,
      @NonNull RoundLinearLayout btnConfirm, @NonNull ImageView btnUploadCompanyLicense,
      @NonNull TextView companyType, @NonNull EditText editCompanyAddress,
      @NonNull EditText editCompanyCode, @NonNull EditText editCompanyName,
      @NonNull EditText editMobile, @NonNull EditText editPaymentAccount,
      @NonNull TextView idNumber, @NonNull ImageView ivAgreement,
      @NonNull ImageView ivCompanyLicense, @NonNull LinearLayout layAgreement,
      @NonNull LinearLayout layCompany, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView realName, @NonNull RecyclerView rv, @NonNull TextView titlePersonalInfo,
      @NonNull TextView tvAgreement, @NonNull ImageView wechatQrCode) {
    this.rootView = rootView;
    this.btnCity = btnCity;
    this.btnConfirm = btnConfirm;
    this.btnUploadCompanyLicense = btnUploadCompanyLicense;
    this.companyType = companyType;
    this.editCompanyAddress = editCompanyAddress;
    this.editCompanyCode = editCompanyCode;
    this.editCompanyName = editCompanyName;
    this.editMobile = editMobile;
    this.editPaymentAccount = editPaymentAccount;
    this.idNumber = idNumber;
    this.ivAgreement = ivAgreement;
    this.ivCompanyLicense = ivCompanyLicense;
    this.layAgreement = layAgreement;
    this.layCompany = layCompany;
    this.layTitle = layTitle;
    this.realName = realName;
    this.rv = rv;
    this.titlePersonalInfo = titlePersonalInfo;
    this.tvAgreement = tvAgreement;
    this.wechatQrCode = wechatQrCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderInfoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderInfoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it receives the root only through the addView
    // below.
    View root = inflater.inflate(R.layout.activity_leader_info_upload, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderInfoUploadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_city;
      TextView btnCity = ViewBindings.findChildViewById(rootView, id);
      if (btnCity == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // The generic lookup result is cast to RoundLinearLayout at this assignment, so a view of
      // another class under R.id.btn_confirm throws ClassCastException here.
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_upload_company_license;
      ImageView btnUploadCompanyLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadCompanyLicense == null) {
        break missingId;
      }

      id = R.id.company_type;
      TextView companyType = ViewBindings.findChildViewById(rootView, id);
      if (companyType == null) {
        break missingId;
      }

      id = R.id.edit_company_address;
      EditText editCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyAddress == null) {
        break missingId;
      }

      id = R.id.edit_company_code;
      EditText editCompanyCode = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyCode == null) {
        break missingId;
      }

      id = R.id.edit_company_name;
      EditText editCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyName == null) {
        break missingId;
      }

      id = R.id.edit_mobile;
      EditText editMobile = ViewBindings.findChildViewById(rootView, id);
      if (editMobile == null) {
        break missingId;
      }

      id = R.id.edit_payment_account;
      EditText editPaymentAccount = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentAccount == null) {
        break missingId;
      }

      id = R.id.id_number;
      TextView idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.iv_agreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.iv_company_license;
      ImageView ivCompanyLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLicense == null) {
        break missingId;
      }

      id = R.id.lay_agreement;
      LinearLayout layAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layAgreement == null) {
        break missingId;
      }

      id = R.id.lay_company;
      LinearLayout layCompany = ViewBindings.findChildViewById(rootView, id);
      if (layCompany == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title include becomes its own binding here; real_name and the four lookups after it
      // are still checked before any result is returned.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.real_name;
      TextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_personal_info;
      TextView titlePersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (titlePersonalInfo == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.wechat_qrCode;
      ImageView wechatQrCode = ViewBindings.findChildViewById(rootView, id);
      if (wechatQrCode == null) {
        break missingId;
      }

      // Only reached when all twenty lookups returned a view; the root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new ActivityLeaderInfoUploadBinding((LinearLayout) rootView, btnCity, btnConfirm,
          btnUploadCompanyLicense, companyType, editCompanyAddress, editCompanyCode, editCompanyName,
          editMobile, editPaymentAccount, idNumber, ivAgreement, ivCompanyLicense, layAgreement,
          layCompany, binding_layTitle, realName, rv, titlePersonalInfo, tvAgreement, wechatQrCode);
    }
    // id is the first id that failed. With edit_mobile and rv both absent, the checks stop at
    // edit_mobile, so the message names it and the problem with rv shows only after that is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
