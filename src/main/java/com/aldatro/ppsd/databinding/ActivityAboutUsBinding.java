/*
 * Holds typed references to the views of the activity_about_us layout. inflate creates the layout
 * and passes its root to bind, which looks up each required child by id in a fixed order, wraps
 * the included title in its own binding and returns an immutable holder. If any child is absent,
 * bind throws a NullPointerException naming the first missing id, so callers get either all views
 * or none.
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

public final class ActivityAboutUsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCheckUpdate;

  @NonNull
  public final LinearLayout btnPrivacyPolicy;

  @NonNull
  public final LinearLayout btnUserAgreement;

  /**
   * Binding for the included title view, not the raw view itself.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNewVersion;

  /**
   * Stores the references as given; only bind checks that each one exists.
   */
  public ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCheckUpdate, @NonNull LinearLayout btnPrivacyPolicy,
      @NonNull LinearLayout btnUserAgreement, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvNewVersion) {
    this.rootView = rootView;
    this.btnCheckUpdate = btnCheckUpdate;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
    this.layTitle = layTitle;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNewVersion = tvNewVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below by hand, so when attachToParent is
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_check_update;
      LinearLayout btnCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdate == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy;
      LinearLayout btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btn_user_agreement;
      LinearLayout btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Binding the included title may itself throw if that layout lacks one of its own views.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; another root type would fail this cast.
      return new ActivityAboutUsBinding((LinearLayout) rootView, btnCheckUpdate, btnPrivacyPolicy,
          btnUserAgreement, binding_layTitle, tvCurrentVersion, tvNewVersion);
    }
    // id still holds the value set just before the failed lookup, e.g. tv_new_version if only that
    // view is absent; views found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
