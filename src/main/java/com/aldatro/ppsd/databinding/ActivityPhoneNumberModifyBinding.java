/*
 * Holds typed references to the views of the R.layout.activity_phone_number_modify layout, whose
 * root is a LinearLayout. These include two ShadowLayout views, two EditText inputs, two
 * RoundLinearLayout containers, two ImageView views, seven TextView views and a nested
 * LayCommonTitleBinding for an included title. inflate builds the tree and hands its root to bind.
 * bind looks up every view by ID in a fixed order and wraps the title view in its own binding
 * along the way. A missing view stops bind at that ID with a NullPointerException naming it;
 * otherwise the constructor receives every view, so a binding that bind returns has no null field.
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
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.lihang.ShadowLayout;

public final class ActivityPhoneNumberModifyBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnCode and btnComplete are typed as ShadowLayout, so bind's lookups for btn_code and
   * btn_complete cast to that class. A view of another class under either ID throws
   * ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final ShadowLayout btnCode;

  @NonNull
  public final ImageView btnCodeClear;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final ImageView btnEtClear;

  /**
   * editCode and editPhoneNumber are typed as EditText, so their lookups cast to EditText.
   */
  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final RoundLinearLayout layCode;

  @NonNull
  public final RoundLinearLayout layNumber;

  /**
   * Holds the nested binding of the included title, not its View; the title's own child views are
   * reached through this binding.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView modifyContent;

  @NonNull
  public final TextView modifyTitle;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeCountdown;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Only assigns. Parameters follow bind's lookup order, with the title passed as its binding
   * rather than as a View, and no argument is checked for null here.
   */
  public ActivityPhoneNumberModifyBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnCode, @NonNull ImageView btnCodeClear,
      @NonNull ShadowLayout btnComplete, @NonNull ImageView btnEtClear, @NonNull EditText editCode,
      @NonNull EditText editPhoneNumber, @NonNull RoundLinearLayout layCode,
      @NonNull RoundLinearLayout layNumber, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView modifyContent, @NonNull TextView modifyTitle, @NonNull TextView tvAreaCode,
      @NonNull TextView tvCode, @NonNull TextView tvCodeCountdown, @NonNull TextView tvComplete,
      @NonNull TextView tvErrorTip) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnCodeClear = btnCodeClear;
    this.btnComplete = btnComplete;
    this.btnEtClear = btnEtClear;
    this.editCode = editCode;
    this.editPhoneNumber = editPhoneNumber;
    this.layCode = layCode;
    this.layNumber = layNumber;
    this.layTitle = layTitle;
    this.modifyContent = modifyContent;
    this.modifyTitle = modifyTitle;
    this.tvAreaCode = tvAreaCode;
    this.tvCode = tvCode;
    this.tvCodeCountdown = tvCodeCountdown;
    this.tvComplete = tvComplete;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Without a parent, the one-argument overload builds no layout params for the root. Here parent
   * lends those params, and attachToParent decides whether the root is added by hand after
   * inflation.
   */
  @NonNull
  public static ActivityPhoneNumberModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_number_modify, parent, false);
    if (attachToParent) {
      // Runs unguarded, so passing attachToParent as true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberModifyBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that a break leaves it holding the ID whose lookup
    // returned null, for the message after the block.
    int id;
    missingId: {
      // Each step writes id before searching. For example, if edit_code is missing, id still
      // equals R.id.edit_code when the block is left.
      id = R.id.btn_code;
      ShadowLayout btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_code_clear;
      ImageView btnCodeClear = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeClear == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_et_clear;
      ImageView btnEtClear = ViewBindings.findChildViewById(rootView, id);
      if (btnEtClear == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      EditText editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lay_code;
      RoundLinearLayout layCode = ViewBindings.findChildViewById(rootView, id);
      if (layCode == null) {
        break missingId;
      }

      id = R.id.lay_number;
      RoundLinearLayout layNumber = ViewBindings.findChildViewById(rootView, id);
      if (layNumber == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Wraps the included title view in its own binding. Any exception from
      // LayCommonTitleBinding.bind comes before the lookups for modify_content and the later IDs.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.modify_content;
      TextView modifyContent = ViewBindings.findChildViewById(rootView, id);
      if (modifyContent == null) {
        break missingId;
      }

      id = R.id.modify_title;
      TextView modifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (modifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_countdown;
      TextView tvCodeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeCountdown == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView must be a LinearLayout, or this cast
      // throws ClassCastException even though every child was found.
      return new ActivityPhoneNumberModifyBinding((LinearLayout) rootView, btnCode, btnCodeClear,
          btnComplete, btnEtClear, editCode, editPhoneNumber, layCode, layNumber, binding_layTitle,
          modifyContent, modifyTitle, tvAreaCode, tvCode, tvCodeCountdown, tvComplete, tvErrorTip);
    }
    // getResourceName turns the failing int ID into its package:type/entry name. Only the first
    // missing view in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
