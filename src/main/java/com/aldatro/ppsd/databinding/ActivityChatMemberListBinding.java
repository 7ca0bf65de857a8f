/*
 * Wraps the chat-member-list layout in a typed holder for its root LinearLayout, nine child views
 * and a nested title bar binding. Both inflate overloads funnel into bind. bind looks up each
 * required view by id in a fixed order, wraps the title view with LayCommonTitleBinding.bind, and
 * only then calls the constructor. The first lookup that returns null ends the search and raises a
 * NullPointerException naming that id. Instances hold nothing beyond these final references.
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

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.SideIndexBar;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;

public final class ActivityChatMemberListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ShadowFrameLayout layConfirm;

  @NonNull
  public final RoundLinearLayout laySearch;

  @NonNull
  public final RelativeLayout laySideIndexText;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SideIndexBar sideIndexBar;

  @NonNull
  public final TextView sideIndexBarText;

  /**
   * Holds the LayCommonTitleBinding built from the title view, not the raw View.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  /**
   * Stores the references as given, with no lookup or type check; every view must come from the
   * same inflated layout for the fields to agree.
   */
  public ActivityChatMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull RoundLinearLayout btnConfirm,
      @NonNull ImageView btnDelete, @NonNull ShadowFrameLayout layConfirm,
      @NonNull RoundLinearLayout laySearch, @NonNull RelativeLayout laySideIndexText,
      @NonNull RecyclerView rv, @NonNull SideIndexBar sideIndexBar,
      @NonNull TextView sideIndexBarText, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.layConfirm = layConfirm;
    this.laySearch = laySearch;
    this.laySideIndexText = laySideIndexText;
    this.rv = rv;
    this.sideIndexBar = sideIndexBar;
    this.sideIndexBarText = sideIndexBarText;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes without a parent to resolve against, and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root; an attached
    // inflate would return the parent, which bind could not use as rootView.
    View root = inflater.inflate(R.layout.activity_chat_member_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMemberListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves the block before the constructor runs, so execution falls to the error path
    // with id still set to the failed lookup. For example, if the first four lookups succeed and
    // layConfirm is absent, id equals R.id.layConfirm on exit.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the descendants of rootView, so a matching id on rootView
      // itself would not satisfy a lookup.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layConfirm;
      ShadowFrameLayout layConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layConfirm == null) {
        break missingId;
      }

      id = R.id.laySearch;
      RoundLinearLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.laySideIndexText;
      RelativeLayout laySideIndexText = ViewBindings.findChildViewById(rootView, id);
      if (laySideIndexText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sideIndexBar;
      SideIndexBar sideIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBar == null) {
        break missingId;
      }

      id = R.id.sideIndexBarText;
      TextView sideIndexBarText = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBarText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Fetched as a plain View because only its LayCommonTitleBinding wrapper is kept.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs after all nine other lookups have passed, so a failure inside the title layout
      // surfaces from this call instead of from the error path below.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // The cast assumes the layout root is a LinearLayout; another root type would throw
      // ClassCastException here.
      return new ActivityChatMemberListBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnDelete, layConfirm, laySearch, laySideIndexText, rv, sideIndexBar, sideIndexBarText,
          binding_titleBar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for instance
    // ending in id/rv when the RecyclerView lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
