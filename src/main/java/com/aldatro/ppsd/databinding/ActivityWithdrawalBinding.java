/*
 * Holds typed references to the cash-withdrawal form: account name and number, payment-type icon,
 * total and service-fee amounts, a detail link, a notice row, a tip and a completion button. It
 * also holds the shared title bar. inflate inflates the layout and delegates to bind. bind
 * resolves the children by id in declaration order, builds the nested title binding and either
 * returns the full binding or throws naming the first absent id.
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

import com.lihang.ShadowLayout;

// Binds the cash-withdrawal form and wires ids to the widgets declared in its layout.
public final class ActivityWithdrawalBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountNumber;

  /**
   * This button is the com.lihang ShadowLayout, while the wallet screen uses the app's
   * ShadowFrameLayout, so each layout tag must match its own type.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final TextView btnJumpDetail;

  @NonNull
  public final TextView btnTotalAmount;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final ImageView ivTipNotice;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RelativeLayout layWithdrawNotice;

  @NonNull
  public final TextView serviceFee;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvWithdrawNotice;

  /**
   * Takes the fifteen views in declaration order and stores them unchecked; passing views from
   * different inflated layouts would not be detected.
   */
  public ActivityWithdrawalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountName, @NonNull TextView accountNumber,
      @NonNull ShadowLayout btnComplete, @NonNull TextView btnJumpDetail,
      @NonNull TextView btnTotalAmount, @NonNull ImageView ivPayType,
      @NonNull ImageView ivTipNotice, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RelativeLayout layWithdrawNotice, @NonNull TextView serviceFee, @NonNull TextView tip,
      @NonNull TextView totalAmount, @NonNull TextView tvComplete,
      @NonNull TextView tvWithdrawNotice) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountNumber = accountNumber;
    this.btnComplete = btnComplete;
    this.btnJumpDetail = btnJumpDetail;
    this.btnTotalAmount = btnTotalAmount;
    this.ivPayType = ivPayType;
    this.ivTipNotice = ivTipNotice;
    this.layTitle = layTitle;
    this.layWithdrawNotice = layWithdrawNotice;
    this.serviceFee = serviceFee;
    this.tip = tip;
    this.totalAmount = totalAmount;
    this.tvComplete = tvComplete;
    this.tvWithdrawNotice = tvWithdrawNotice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view manually, so the returned root is always
    // the layout's own view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558570, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // accountName is looked up first, so it is the id named when several views are absent.
    missingId: {
      id = 2131361861;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      // Consecutive id with accountName; each is still checked on its own and can fail
      // independently.
      id = 2131361862;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = 2131362081;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = 2131362180;
      TextView btnJumpDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpDetail == null) {
        break missingId;
      }

      id = 2131362333;
      TextView btnTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalAmount == null) {
        break missingId;
      }

      id = 2131362789;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      // Shares its id with the wallet screen's notice icon, like layWithdrawNotice and
      // tvWithdrawNotice below.
      id = 2131362807;
      ImageView ivTipNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivTipNotice == null) {
        break missingId;
      }

      id = 2131363085;
      // Kept as a View until the nested binding wraps it, since this class does not reference the
      // include's inner widgets.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = 2131363111;
      RelativeLayout layWithdrawNotice = ViewBindings.findChildViewById(rootView, id);
      if (layWithdrawNotice == null) {
        break missingId;
      }

      id = 2131363491;
      TextView serviceFee = ViewBindings.findChildViewById(rootView, id);
      if (serviceFee == null) {
        break missingId;
      }

      // Same id as tip in the passport label binding.
      id = 2131363638;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = 2131363704;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = 2131363763;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means all fourteen child views were
      // found.
      id = 2131363997;
      TextView tvWithdrawNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawNotice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws ClassCastException
      // even when every child exists.
      return new ActivityWithdrawalBinding((LinearLayout) rootView, accountName, accountNumber,
          btnComplete, btnJumpDetail, btnTotalAmount, ivPayType, ivTipNotice, binding_layTitle,
          layWithdrawNotice, serviceFee, tip, totalAmount, tvComplete, tvWithdrawNotice);
    }
    // Turns the id of the failed lookup into its resource name for the message; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
