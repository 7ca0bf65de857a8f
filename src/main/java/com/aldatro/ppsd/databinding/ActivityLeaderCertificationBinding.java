/*
 * Inflates the leader-certification layout and gathers its views into final fields. The views
 * include six clickable containers built from RoundLayout and RoundLinearLayout, a result image,
 * two LinearLayout sections, tip texts and the included title bar. Callers either inflate or pass
 * an already inflated root to bind. bind walks twelve ids in a fixed order and builds the binding
 * only when each one resolves. The first id that does not resolve is turned into a resource name
 * and thrown in a NullPointerException, so a layout change that drops or renames a view fails at
 * binding time, not at first use.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

/**
 * Instances hold references only; showing or hiding sections such as layApply and layInfo is left
 * to callers, and the binding tracks no visibility.
 */
public final class ActivityLeaderCertificationBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnBack;

  /**
   * btnBackLastPage and btnBackLastPage1 are separate views with separate ids, and both must exist
   * for bind to succeed.
   */
  @NonNull
  public final RoundLayout btnBackLastPage;

  @NonNull
  public final RoundLayout btnBackLastPage1;

  /**
   * The two event-leader buttons are RoundLinearLayout while the back and re-apply buttons are
   * RoundLayout; each lookup is cast to its declared type on assignment.
   */
  @NonNull
  public final RoundLinearLayout btnEventLeader;

  @NonNull
  public final RoundLinearLayout btnEventLeaderCompany;

  @NonNull
  public final RoundLayout btnReApply;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LinearLayout layApply;

  @NonNull
  public final LinearLayout layInfo;

  /**
   * Binding for the included title layout, made from the View found under R.id.lay_title.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  public ActivityLeaderCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnBack, @NonNull RoundLayout btnBackLastPage,
      @NonNull RoundLayout btnBackLastPage1, @NonNull RoundLinearLayout btnEventLeader,
      @NonNull RoundLinearLayout btnEventLeaderCompany, @NonNull RoundLayout btnReApply,
      @NonNull ImageView ivResult, @NonNull LinearLayout layApply, @NonNull LinearLayout layInfo,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView tipContent,
      @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackLastPage = btnBackLastPage;
    this.btnBackLastPage1 = btnBackLastPage1;
    this.btnEventLeader = btnEventLeader;
    this.btnEventLeaderCompany = btnEventLeaderCompany;
    this.btnReApply = btnReApply;
    this.ivResult = ivResult;
    this.layApply = layApply;
    this.layInfo = layInfo;
    this.layTitle = layTitle;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it there.
    View root = inflater.inflate(R.layout.activity_leader_certification, parent, false);
    if (attachToParent) {
      // The root is added only when the caller asked for it, and doing so needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated copy of this layout, not only one created by inflate; lookups
   * search the views under rootView by id.
   */
  @NonNull
  public static ActivityLeaderCertificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_back;
      RoundLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_last_page;
      RoundLayout btnBackLastPage = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLastPage == null) {
        break missingId;
      }

      id = R.id.btn_back_last_page1;
      RoundLayout btnBackLastPage1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLastPage1 == null) {
        break missingId;
      }

      id = R.id.btn_event_leader;
      RoundLinearLayout btnEventLeader = ViewBindings.findChildViewById(rootView, id);
      if (btnEventLeader == null) {
        break missingId;
      }

      id = R.id.btn_event_leader_company;
      RoundLinearLayout btnEventLeaderCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnEventLeaderCompany == null) {
        break missingId;
      }

      id = R.id.btn_re_apply;
      RoundLayout btnReApply = ViewBindings.findChildViewById(rootView, id);
      if (btnReApply == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.lay_apply;
      LinearLayout layApply = ViewBindings.findChildViewById(rootView, id);
      if (layApply == null) {
        break missingId;
      }

      id = R.id.lay_info;
      LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title view is wrapped before tip_content and tip_title are checked, so a failure there
      // still throws after this binding was made.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityLeaderCertificationBinding((LinearLayout) rootView, btnBack,
          btnBackLastPage, btnBackLastPage1, btnEventLeader, btnEventLeaderCompany, btnReApply,
          ivResult, layApply, layInfo, binding_layTitle, tipContent, tipTitle);
    }
    // id holds the first failing id: with btn_re_apply missing, the search stops after five
    // successes, and the message names btn_re_apply in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
