/*
 * Gives one object holding each view of a larger form layout rooted in a FrameLayout. That layout
 * includes RoundLayout and RoundLinearLayout containers, Switch controls, a RecyclerView, a
 * MagicIndicator and an included title bar. The inflate overloads create the view tree and pass
 * its root to bind, and bind can also wrap a tree that already exists. bind resolves each required
 * child under the root in a fixed sequence and throws with the resource name of the first one it
 * cannot find. It calls the constructor only after all lookups pass, so an instance returned by
 * bind has every field non-null.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCreateEventBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout only after every child lookup has
   * passed, so a root of another type fails with ClassCastException at that point rather than with
   * the missing-view error.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView aiGifBg;

  @NonNull
  public final RoundLinearLayout btnAddLocation;

  @NonNull
  public final RoundLinearLayout btnAddPriceGroup;

  @NonNull
  public final LinearLayout btnAddTime;

  @NonNull
  public final ImageView btnAdsClose;

  @NonNull
  public final ImageView btnAdsLeader;

  @NonNull
  public final RoundLayout btnAiPolish;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final LinearLayout btnDeadline;

  @NonNull
  public final RoundLayout btnEditQuestionList;

  @NonNull
  public final RoundLinearLayout btnEventType;

  @NonNull
  public final LinearLayout btnHistoryTemplate;

  @NonNull
  public final LinearLayout btnRefund;

  @NonNull
  public final RoundLayout btnRevokeContent;

  @NonNull
  public final RoundLayout btnSaveDraft;

  @NonNull
  public final LinearLayout btnUploadGroupQrCode;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layAiPolish;

  @NonNull
  public final RoundLayout layIndicator;

  @NonNull
  public final RoundLinearLayout layInput;

  @NonNull
  public final FrameLayout layLeaderAds;

  @NonNull
  public final LinearLayout layPriceGroup;

  @NonNull
  public final LinearLayout layQuestionSwitch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rv;

  /**
   * These are the framework android.widget.Switch class. A different switch class placed under
   * these ids fails the assignment cast in bind.
   */
  @NonNull
  public final Switch switchJoinType;

  @NonNull
  public final Switch switchQuestionList;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  /**
   * Unlike titleBar, this is a plain RelativeLayout looked up directly. titleBar instead wraps an
   * included layout in its own binding object.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvAiPolish;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvEventDeadline;

  @NonNull
  public final TextView tvEventRefund;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Parameters follow the field order, and many share a type, for example the RoundLayout,
   * LinearLayout and TextView groups. Two same-typed arguments in swapped positions compile but
   * bind fields to the wrong views, so the call in bind must keep this exact order.
   */
  public ActivityCreateEventBinding(@NonNull FrameLayout rootView, @NonNull ImageView aiGifBg,
      @NonNull RoundLinearLayout btnAddLocation, @NonNull RoundLinearLayout btnAddPriceGroup,
      @NonNull LinearLayout btnAddTime, @NonNull ImageView btnAdsClose,
      @NonNull ImageView btnAdsLeader, @NonNull RoundLayout btnAiPolish,
      @NonNull RoundLayout btnComplete, @NonNull LinearLayout btnDeadline,
      @NonNull RoundLayout btnEditQuestionList, @NonNull RoundLinearLayout btnEventType,
      @NonNull LinearLayout btnHistoryTemplate, @NonNull LinearLayout btnRefund,
      @NonNull RoundLayout btnRevokeContent, @NonNull RoundLayout btnSaveDraft,
      @NonNull LinearLayout btnUploadGroupQrCode, @NonNull EditText editContent,
      @NonNull EditText editTitle, @NonNull ImageView ivLocation, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout layAiPolish, @NonNull RoundLayout layIndicator,
      @NonNull RoundLinearLayout layInput, @NonNull FrameLayout layLeaderAds,
      @NonNull LinearLayout layPriceGroup, @NonNull LinearLayout layQuestionSwitch,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rv,
      @NonNull Switch switchJoinType, @NonNull Switch switchQuestionList, @NonNull TextView tip1,
      @NonNull TextView tip2, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvAiPolish,
      @NonNull TextView tvComplete, @NonNull TextView tvEventDeadline,
      @NonNull TextView tvEventRefund, @NonNull TextView tvEventType, @NonNull TextView tvLocation,
      @NonNull TextView tvQrCode, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.aiGifBg = aiGifBg;
    this.btnAddLocation = btnAddLocation;
    this.btnAddPriceGroup = btnAddPriceGroup;
    this.btnAddTime = btnAddTime;
    this.btnAdsClose = btnAdsClose;
    this.btnAdsLeader = btnAdsLeader;
    this.btnAiPolish = btnAiPolish;
    this.btnComplete = btnComplete;
    this.btnDeadline = btnDeadline;
    this.btnEditQuestionList = btnEditQuestionList;
    this.btnEventType = btnEventType;
    this.btnHistoryTemplate = btnHistoryTemplate;
    this.btnRefund = btnRefund;
    this.btnRevokeContent = btnRevokeContent;
    this.btnSaveDraft = btnSaveDraft;
    this.btnUploadGroupQrCode = btnUploadGroupQrCode;
    this.editContent = editContent;
    this.editTitle = editTitle;
    this.ivLocation = ivLocation;
    this.ivQrCode = ivQrCode;
    this.layAiPolish = layAiPolish;
    this.layIndicator = layIndicator;
    this.layInput = layInput;
    this.layLeaderAds = layLeaderAds;
    this.layPriceGroup = layPriceGroup;
    this.layQuestionSwitch = layQuestionSwitch;
    this.magicIndicator = magicIndicator;
    this.rv = rv;
    this.switchJoinType = switchJoinType;
    this.switchQuestionList = switchQuestionList;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.title = title;
    this.titleBar = titleBar;
    this.tvAiPolish = tvAiPolish;
    this.tvComplete = tvComplete;
    this.tvEventDeadline = tvEventDeadline;
    this.tvEventRefund = tvEventRefund;
    this.tvEventType = tvEventType;
    this.tvLocation = tvLocation;
    this.tvQrCode = tvQrCode;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Every other view field is a descendant of this root, because bind finds them by searching
   * under it.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the layout's root are dropped and the
    // returned tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the inflated root; parent, if
    // given, only shapes that root's layout params. The addView below does the attaching and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558470, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEventBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookup order only affects error reporting. When several views are missing, the message names
    // whichever one comes first in this sequence.
    missingId: {
      id = 2131361894;
      // The declared type is the cast target of the generic lookup. A view of another class under
      // this id throws ClassCastException here rather than breaking out to the missing-view error.
      ImageView aiGifBg = ViewBindings.findChildViewById(rootView, id);
      if (aiGifBg == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, not the root view
      // itself. An id placed on the root would therefore count as missing.
      id = 2131362023;
      RoundLinearLayout btnAddLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLocation == null) {
        break missingId;
      }

      id = 2131362028;
      RoundLinearLayout btnAddPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPriceGroup == null) {
        break missingId;
      }

      id = 2131362030;
      LinearLayout btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      id = 2131362032;
      ImageView btnAdsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAdsClose == null) {
        break missingId;
      }

      id = 2131362033;
      ImageView btnAdsLeader = ViewBindings.findChildViewById(rootView, id);
      if (btnAdsLeader == null) {
        break missingId;
      }

      id = 2131362036;
      RoundLayout btnAiPolish = ViewBindings.findChildViewById(rootView, id);
      if (btnAiPolish == null) {
        break missingId;
      }

      id = 2131362081;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = 2131362104;
      LinearLayout btnDeadline = ViewBindings.findChildViewById(rootView, id);
      if (btnDeadline == null) {
        break missingId;
      }

      id = 2131362125;
      RoundLayout btnEditQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (btnEditQuestionList == null) {
        break missingId;
      }

      id = 2131362141;
      RoundLinearLayout btnEventType = ViewBindings.findChildViewById(rootView, id);
      if (btnEventType == null) {
        break missingId;
      }

      id = 2131362168;
      LinearLayout btnHistoryTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryTemplate == null) {
        break missingId;
      }

      id = 2131362261;
      LinearLayout btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = 2131362274;
      RoundLayout btnRevokeContent = ViewBindings.findChildViewById(rootView, id);
      if (btnRevokeContent == null) {
        break missingId;
      }

      id = 2131362279;
      RoundLayout btnSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDraft == null) {
        break missingId;
      }

      id = 2131362340;
      LinearLayout btnUploadGroupQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadGroupQrCode == null) {
        break missingId;
      }

      // These two ids are the same numbers used for editContent and editTitle in the club layout's
      // binding. Layouts that reuse an id name share one resource id, so each lookup is scoped
      // only by which root it searches.
      id = 2131362514;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = 2131362539;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = 2131362758;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = 2131362797;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = 2131362833;
      LinearLayout layAiPolish = ViewBindings.findChildViewById(rootView, id);
      if (layAiPolish == null) {
        break missingId;
      }

      id = 2131362945;
      RoundLayout layIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layIndicator == null) {
        break missingId;
      }

      id = 2131362948;
      RoundLinearLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = 2131362969;
      FrameLayout layLeaderAds = ViewBindings.findChildViewById(rootView, id);
      if (layLeaderAds == null) {
        break missingId;
      }

      id = 2131363038;
      LinearLayout layPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (layPriceGroup == null) {
        break missingId;
      }

      id = 2131363041;
      LinearLayout layQuestionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layQuestionSwitch == null) {
        break missingId;
      }

      id = 2131363159;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = 2131363420;
      // The RecyclerView is only located here; the binding sets no adapter or other state on it.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = 2131363573;
      Switch switchJoinType = ViewBindings.findChildViewById(rootView, id);
      if (switchJoinType == null) {
        break missingId;
      }

      id = 2131363580;
      Switch switchQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (switchQuestionList == null) {
        break missingId;
      }

      id = 2131363639;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = 2131363640;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      // This id comes from the imported R class's title constant instead of a number. The lookup
      // uses whatever value that constant holds, and the view found must be a RelativeLayout.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Same title bar id as in the club layout. Only the container view is required at this step,
      // and its contents are resolved by LayCommonTitleBinding.bind next.
      id = 2131363672;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception it raises surfaces ahead of the
      // checks for the later views.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = 2131363732;
      TextView tvAiPolish = ViewBindings.findChildViewById(rootView, id);
      if (tvAiPolish == null) {
        break missingId;
      }

      id = 2131363763;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = 2131363797;
      TextView tvEventDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDeadline == null) {
        break missingId;
      }

      id = 2131363803;
      TextView tvEventRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvEventRefund == null) {
        break missingId;
      }

      id = 2131363806;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = 2131363836;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = 2131363924;
      TextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = 2131363956;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The argument list
      // must stay in constructor parameter order.
      return new ActivityCreateEventBinding((FrameLayout) rootView, aiGifBg, btnAddLocation,
          btnAddPriceGroup, btnAddTime, btnAdsClose, btnAdsLeader, btnAiPolish, btnComplete,
          btnDeadline, btnEditQuestionList, btnEventType, btnHistoryTemplate, btnRefund,
          btnRevokeContent, btnSaveDraft, btnUploadGroupQrCode, editContent, editTitle, ivLocation,
          ivQrCode, layAiPolish, layIndicator, layInput, layLeaderAds, layPriceGroup,
          layQuestionSwitch, magicIndicator, rv, switchJoinType, switchQuestionList, tip1, tip2,
          title, binding_titleBar, tvAiPolish, tvComplete, tvEventDeadline, tvEventRefund,
          tvEventType, tvLocation, tvQrCode, tvStartTime);
    }
    // id holds the failing lookup's id here. getResourceName gives the package:type/entry form
    // used in the message, and the NullPointerException carries it to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
