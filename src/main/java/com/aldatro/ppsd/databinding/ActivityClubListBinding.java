/*
 * Binds the views of the activity_club_list layout into final fields and follows an
 * inflate-then-bind path: inflate builds the tree and hands its root to bind. bind looks up every
 * required child in field order, throws naming the first missing id, and otherwise builds the
 * holder. Two fields, layHotClubHead and titleBar, hold nested binding objects for included
 * layouts rather than raw views, so their children are reached one level deeper. The root must be
 * a LinearLayout, because bind casts it to one.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityClubListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ShadowLayout btnAllClub;

  @NonNull
  public final RoundLayout btnCreateClub;

  @NonNull
  public final ShadowLayout btnMineClub;

  @NonNull
  public final LinearLayout layEmptyNoMineClub;

  /**
   * Nested binding for an included layout; its children are fields of ItemHotClubHeadBinding, not
   * of this class.
   */
  @NonNull
  public final ItemHotClubHeadBinding layHotClubHead;

  @NonNull
  public final LinearLayout layMineClub;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  /**
   * Typed as plain View, so bind only checks that something with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View lineAllClub;

  /**
   * Also a plain View, checked for presence only, the same as lineAllClub.
   */
  @NonNull
  public final View lineMineClub;

  @NonNull
  public final RecyclerView rvAllClub;

  @NonNull
  public final RecyclerView rvHotClub;

  @NonNull
  public final RecyclerView rvMineClub;

  @NonNull
  public final TextView tipEmptyNoClub;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvAllClub;

  @NonNull
  public final TextView tvMineClub;

  /**
   * Stores references only; bind is what guarantees that all of them are present.
   */
  public ActivityClubListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ShadowLayout btnAllClub,
      @NonNull RoundLayout btnCreateClub, @NonNull ShadowLayout btnMineClub,
      @NonNull LinearLayout layEmptyNoMineClub, @NonNull ItemHotClubHeadBinding layHotClubHead,
      @NonNull LinearLayout layMineClub, @NonNull SmartRefreshLayout layRefresh,
      @NonNull View lineAllClub, @NonNull View lineMineClub, @NonNull RecyclerView rvAllClub,
      @NonNull RecyclerView rvHotClub, @NonNull RecyclerView rvMineClub,
      @NonNull TextView tipEmptyNoClub, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvAllClub, @NonNull TextView tvMineClub) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnAllClub = btnAllClub;
    this.btnCreateClub = btnCreateClub;
    this.btnMineClub = btnMineClub;
    this.layEmptyNoMineClub = layEmptyNoMineClub;
    this.layHotClubHead = layHotClubHead;
    this.layMineClub = layMineClub;
    this.layRefresh = layRefresh;
    this.lineAllClub = lineAllClub;
    this.lineMineClub = lineMineClub;
    this.rvAllClub = rvAllClub;
    this.rvHotClub = rvHotClub;
    this.rvMineClub = rvMineClub;
    this.tipEmptyNoClub = tipEmptyNoClub;
    this.titleBar = titleBar;
    this.tvAllClub = tvAllClub;
    this.tvMineClub = tvMineClub;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams, and the caller has to
    // place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout root itself; a given parent
    // still shapes the root's LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_club_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it names the missing view. If
      // appbarLayout alone is missing, id is still R.id.appbarLayout at the break and none of the
      // later lookups run.
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btnAllClub;
      ShadowLayout btnAllClub = ViewBindings.findChildViewById(rootView, id);
      if (btnAllClub == null) {
        break missingId;
      }

      id = R.id.btnCreateClub;
      RoundLayout btnCreateClub = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateClub == null) {
        break missingId;
      }

      id = R.id.btnMineClub;
      ShadowLayout btnMineClub = ViewBindings.findChildViewById(rootView, id);
      if (btnMineClub == null) {
        break missingId;
      }

      id = R.id.layEmptyNoMineClub;
      LinearLayout layEmptyNoMineClub = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyNoMineClub == null) {
        break missingId;
      }

      id = R.id.layHotClubHead;
      // Fetched as a plain View and checked only for presence; ItemHotClubHeadBinding.bind then
      // binds the included layout's own children, and that binding object is what the constructor
      // receives.
      View layHotClubHead = ViewBindings.findChildViewById(rootView, id);
      if (layHotClubHead == null) {
        break missingId;
      }
      ItemHotClubHeadBinding binding_layHotClubHead = ItemHotClubHeadBinding.bind(layHotClubHead);

      id = R.id.layMineClub;
      LinearLayout layMineClub = ViewBindings.findChildViewById(rootView, id);
      if (layMineClub == null) {
        break missingId;
      }

      id = R.id.layRefresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.lineAllClub;
      View lineAllClub = ViewBindings.findChildViewById(rootView, id);
      if (lineAllClub == null) {
        break missingId;
      }

      id = R.id.lineMineClub;
      View lineMineClub = ViewBindings.findChildViewById(rootView, id);
      if (lineMineClub == null) {
        break missingId;
      }

      id = R.id.rvAllClub;
      RecyclerView rvAllClub = ViewBindings.findChildViewById(rootView, id);
      if (rvAllClub == null) {
        break missingId;
      }

      id = R.id.rvHotClub;
      RecyclerView rvHotClub = ViewBindings.findChildViewById(rootView, id);
      if (rvHotClub == null) {
        break missingId;
      }

      id = R.id.rvMineClub;
      RecyclerView rvMineClub = ViewBindings.findChildViewById(rootView, id);
      if (rvMineClub == null) {
        break missingId;
      }

      id = R.id.tipEmptyNoClub;
      TextView tipEmptyNoClub = ViewBindings.findChildViewById(rootView, id);
      if (tipEmptyNoClub == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Same pattern for the shared title bar: a presence check on the plain view, then wrapping
      // it in LayCommonTitleBinding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvAllClub;
      TextView tvAllClub = ViewBindings.findChildViewById(rootView, id);
      if (tvAllClub == null) {
        break missingId;
      }

      id = R.id.tvMineClub;
      TextView tvMineClub = ViewBindings.findChildViewById(rootView, id);
      if (tvMineClub == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityClubListBinding((LinearLayout) rootView, appbarLayout, btnAllClub,
          btnCreateClub, btnMineClub, layEmptyNoMineClub, binding_layHotClubHead, layMineClub,
          layRefresh, lineAllClub, lineMineClub, rvAllClub, rvHotClub, rvMineClub, tipEmptyNoClub,
          binding_titleBar, tvAllClub, tvMineClub);
    }
    // Runs only after a break; for the appbarLayout example the full resource name ends in
    // :id/appbarLayout, and only that first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
