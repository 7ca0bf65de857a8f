/*
 * Holds typed references to the views of the activity_setting layout. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing root view to bind. Both paths
 * end in bind, which looks up each required child by id, wraps the title include in its own
 * binding and builds the holder. A missing child stops binding with a NullPointerException naming
 * that id, so every field of a returned instance is set.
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

public final class ActivitySettingBinding {
  /**
   * The layout's outermost view. bind casts the given root to LinearLayout, so the root must be
   * one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAboutUs;

  @NonNull
  public final LinearLayout btnAccountSecurity;

  @NonNull
  public final LinearLayout btnClearCache;

  @NonNull
  public final LinearLayout btnEventLeader;

  /**
   * Unlike the other btn fields, this one is a TextView, matching the type bind assigns it to.
   */
  @NonNull
  public final TextView btnExitLogin;

  @NonNull
  public final LinearLayout btnJumpFeedback;

  @NonNull
  public final LinearLayout btnKidMode;

  @NonNull
  public final LinearLayout btnNoticeSetting;

  @NonNull
  public final LinearLayout btnPrivacySetting;

  /**
   * A binding for the included title bar rather than a raw View; the title bar's own child views
   * are reached through it.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvEventLeader;

  /**
   * Stores the references as given, with no lookup or checks, so bind is the route that guarantees
   * they match the layout.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAboutUs,
      @NonNull LinearLayout btnAccountSecurity, @NonNull LinearLayout btnClearCache,
      @NonNull LinearLayout btnEventLeader, @NonNull TextView btnExitLogin,
      @NonNull LinearLayout btnJumpFeedback, @NonNull LinearLayout btnKidMode,
      @NonNull LinearLayout btnNoticeSetting, @NonNull LinearLayout btnPrivacySetting,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView tvCache,
      @NonNull TextView tvEventLeader) {
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.btnAccountSecurity = btnAccountSecurity;
    this.btnClearCache = btnClearCache;
    this.btnEventLeader = btnEventLeader;
    this.btnExitLogin = btnExitLogin;
    this.btnJumpFeedback = btnJumpFeedback;
    this.btnKidMode = btnKidMode;
    this.btnNoticeSetting = btnNoticeSetting;
    this.btnPrivacySetting = btnPrivacySetting;
    this.layTitle = layTitle;
    this.tvCache = tvCache;
    this.tvEventLeader = tvEventLeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // the parent only supplies layout params. Attaching is then done by hand, so bind always
    // receives the layout root. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still names the first child that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block and falls through to the throw below;
    // only a pass where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.btn_about_us;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the id.
      LinearLayout btnAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.btn_account_security;
      LinearLayout btnAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSecurity == null) {
        break missingId;
      }

      id = R.id.btn_clear_cache;
      LinearLayout btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.btn_event_leader;
      LinearLayout btnEventLeader = ViewBindings.findChildViewById(rootView, id);
      if (btnEventLeader == null) {
        break missingId;
      }

      id = R.id.btn_exit_login;
      TextView btnExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnExitLogin == null) {
        break missingId;
      }

      id = R.id.btn_jump_feedback;
      LinearLayout btnJumpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpFeedback == null) {
        break missingId;
      }

      id = R.id.btn_kid_mode;
      LinearLayout btnKidMode = ViewBindings.findChildViewById(rootView, id);
      if (btnKidMode == null) {
        break missingId;
      }

      id = R.id.btn_notice_setting;
      LinearLayout btnNoticeSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeSetting == null) {
        break missingId;
      }

      id = R.id.btn_privacy_setting;
      LinearLayout btnPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacySetting == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The include's root is turned into its nested binding as soon as it is found, so the
      // constructor receives a LayCommonTitleBinding rather than a View.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_event_leader;
      TextView tvEventLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvEventLeader == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is a different view type than
      // LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, btnAboutUs, btnAccountSecurity,
          btnClearCache, btnEventLeader, btnExitLogin, btnJumpFeedback, btnKidMode,
          btnNoticeSetting, btnPrivacySetting, binding_layTitle, tvCache, tvEventLeader);
    }
    // Example: if every view from btn_about_us through lay_title is found but tv_cache is not, id
    // still equals R.id.tv_cache here, and the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
