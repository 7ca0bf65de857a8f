/*
 * Holds typed references to the wallet screen: balance and income figures, a time filter, a
 * withdraw button with its notice row, a tip price line, and a tab indicator. It also holds a view
 * pager, a list inside a rounded container and the shared title bar. The static inflate methods
 * produce the root and pass it to bind. bind checks sixteen fields' worth of children by id in
 * declaration order, wrapping the title include in a nested binding, and throws on the first
 * absent one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;

// Binds the wallet home screen and wires ids to the widgets declared in its layout.
public final class ActivityWalletBinding {
  /**
   * Unlike the passport screens the root is a LinearLayout, and bind keeps it only here without a
   * separate lay alias.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnFilterTime;

  @NonNull
  public final ShadowFrameLayout btnWithdrawCash;

  @NonNull
  public final TextView currentMonthIncome;

  @NonNull
  public final TextView filterTime;

  @NonNull
  public final ImageView ivTipNotice;

  @NonNull
  public final RoundLinearLayout layRv;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RelativeLayout layWithdrawNotice;

  /**
   * MagicIndicator here is the class under com.aldatro.ppsd.view, not a library type, so the layout
   * tag must match that package.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tipPrice;

  @NonNull
  public final TextView tvWithdrawNotice;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView walletBalance;

  @NonNull
  public final TextView walletTotalIncome;

  /**
   * Only assigns fields; no listeners or adapters are set, so the caller must configure rv,
   * viewPager and magicIndicator after binding.
   */
  public ActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFilterTime, @NonNull ShadowFrameLayout btnWithdrawCash,
      @NonNull TextView currentMonthIncome, @NonNull TextView filterTime,
      @NonNull ImageView ivTipNotice, @NonNull RoundLinearLayout layRv,
      @NonNull LayCommonTitleBinding layTitle, @NonNull RelativeLayout layWithdrawNotice,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rv, @NonNull TextView tipPrice,
      @NonNull TextView tvWithdrawNotice, @NonNull ViewPager2 viewPager,
      @NonNull TextView walletBalance, @NonNull TextView walletTotalIncome) {
    this.rootView = rootView;
    this.btnFilterTime = btnFilterTime;
    this.btnWithdrawCash = btnWithdrawCash;
    this.currentMonthIncome = currentMonthIncome;
    this.filterTime = filterTime;
    this.ivTipNotice = ivTipNotice;
    this.layRv = layRv;
    this.layTitle = layTitle;
    this.layWithdrawNotice = layWithdrawNotice;
    this.magicIndicator = magicIndicator;
    this.rv = rv;
    this.tipPrice = tipPrice;
    this.tvWithdrawNotice = tvWithdrawNotice;
    this.viewPager = viewPager;
    this.walletBalance = walletBalance;
    this.walletTotalIncome = walletTotalIncome;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, for example for setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root rather than parent is returned, then adds it
    // when attachToParent is true; parent must be non-null in that case.
    View root = inflater.inflate(2131558568, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in declaration order, so with several views absent the earliest in this order,
    // btnFilterTime, is reported first.
    missingId: {
      id = 2131362151;
      LinearLayout btnFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterTime == null) {
        break missingId;
      }

      id = 2131362356;
      // The cast type comes from the assignment, so the layout element must be this app's
      // ShadowFrameLayout or the assignment throws ClassCastException rather than the missing-view
      // error.
      ShadowFrameLayout btnWithdrawCash = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawCash == null) {
        break missingId;
      }

      id = 2131362452;
      TextView currentMonthIncome = ViewBindings.findChildViewById(rootView, id);
      if (currentMonthIncome == null) {
        break missingId;
      }

      id = 2131362585;
      TextView filterTime = ViewBindings.findChildViewById(rootView, id);
      if (filterTime == null) {
        break missingId;
      }

      // Same id as ivTipNotice in the withdrawal binding, as are layWithdrawNotice and
      // tvWithdrawNotice below, so the notice row uses shared names in both layouts.
      id = 2131362807;
      ImageView ivTipNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivTipNotice == null) {
        break missingId;
      }

      id = 2131363056;
      RoundLinearLayout layRv = ViewBindings.findChildViewById(rootView, id);
      if (layRv == null) {
        break missingId;
      }

      id = 2131363085;
      // Found as a plain View because the nested binding, not this class, knows the include's
      // inner widgets.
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

      id = 2131363159;
      // Found through ViewBindings, which searches below rootView, not rootView itself.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = 2131363420;
      // Required like every other view here; a layout variant without this list fails bind even if
      // the screen never uses it.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = 2131363660;
      TextView tipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tipPrice == null) {
        break missingId;
      }

      id = 2131363997;
      TextView tvWithdrawNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawNotice == null) {
        break missingId;
      }

      id = 2131364025;
      // A ViewPager2 with no adapter is returned; setting one is left to the caller.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131364038;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = 2131364039;
      TextView walletTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (walletTotalIncome == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type fails at this point.
      return new ActivityWalletBinding((LinearLayout) rootView, btnFilterTime, btnWithdrawCash,
          currentMonthIncome, filterTime, ivTipNotice, layRv, binding_layTitle, layWithdrawNotice,
          magicIndicator, rv, tipPrice, tvWithdrawNotice, viewPager, walletBalance,
          walletTotalIncome);
    }
    // getResourceName needs the id to exist in these resources, otherwise it throws
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
