/*
 * Binds the activity_account_security layout, which holds five LinearLayout entries, five
 * TextViews and an included title. inflate builds the view tree, and bind resolves all eleven
 * children by id in a fixed order: the five LinearLayouts, then the title, then the five
 * TextViews. It fails fast with a NullPointerException naming the first id not found. A holder
 * returned by bind has every field non-null.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityAccountSecurityBinding {
  /**
   * Root of the layout; bind casts the passed view to this type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnPhoneNumber;

  @NonNull
  public final LinearLayout btnPopAccount;

  @NonNull
  public final LinearLayout btnQqAccount;

  @NonNull
  public final LinearLayout btnReal;

  @NonNull
  public final LinearLayout btnWechatAccount;

  /**
   * Binding of the included title, created from the view found under lay_title.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPopAccount;

  @NonNull
  public final TextView tvQqAccount;

  @NonNull
  public final TextView tvReal;

  @NonNull
  public final TextView tvWechatAccount;

  /**
   * Takes the twelve references as given, with no checks; bind is what verifies them.
   */
  public ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnPhoneNumber, @NonNull LinearLayout btnPopAccount,
      @NonNull LinearLayout btnQqAccount, @NonNull LinearLayout btnReal,
      @NonNull LinearLayout btnWechatAccount, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPopAccount,
      @NonNull TextView tvQqAccount, @NonNull TextView tvReal, @NonNull TextView tvWechatAccount) {
    this.rootView = rootView;
    this.btnPhoneNumber = btnPhoneNumber;
    this.btnPopAccount = btnPopAccount;
    this.btnQqAccount = btnQqAccount;
    this.btnReal = btnReal;
    this.btnWechatAccount = btnWechatAccount;
    this.layTitle = layTitle;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPopAccount = tvPopAccount;
    this.tvQqAccount = tvQqAccount;
    this.tvReal = tvReal;
    this.tvWechatAccount = tvWechatAccount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so a parent, if given, only shapes the layout parameters; adding
    // the root to it happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws with the root already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_phone_number;
      LinearLayout btnPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_pop_account;
      LinearLayout btnPopAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnPopAccount == null) {
        break missingId;
      }

      id = R.id.btn_qq_account;
      LinearLayout btnQqAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnQqAccount == null) {
        break missingId;
      }

      id = R.id.btn_real;
      LinearLayout btnReal = ViewBindings.findChildViewById(rootView, id);
      if (btnReal == null) {
        break missingId;
      }

      id = R.id.btn_wechat_account;
      LinearLayout btnWechatAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatAccount == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The nested bind may throw on its own for views missing inside the title layout.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_pop_account;
      TextView tvPopAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPopAccount == null) {
        break missingId;
      }

      id = R.id.tv_qq_account;
      TextView tvQqAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvQqAccount == null) {
        break missingId;
      }

      id = R.id.tv_real;
      TextView tvReal = ViewBindings.findChildViewById(rootView, id);
      if (tvReal == null) {
        break missingId;
      }

      id = R.id.tv_wechat_account;
      TextView tvWechatAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatAccount == null) {
        break missingId;
      }

      // Cast requires the layout's root to be a LinearLayout.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, btnPhoneNumber,
          btnPopAccount, btnQqAccount, btnReal, btnWechatAccount, binding_layTitle, tvPhoneNumber,
          tvPopAccount, tvQqAccount, tvReal, tvWechatAccount);
    }
    // id names the lookup that failed; e.g. if tv_qq_account is missing, the message names it
    // after the eight earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
