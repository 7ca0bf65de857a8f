/*
 * Binds the activity_account_management layout. inflate creates the view tree, and bind looks up
 * the delete button and the included title, wrapping the title in its own binding. A missing view
 * stops binding with a NullPointerException that names its resource id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ActivityAccountManagementBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLinearLayout btnAccountDelete;

  /**
   * Nested binding for the included title, built during bind.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  public ActivityAccountManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLinearLayout btnAccountDelete, @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.btnAccountDelete = btnAccountDelete;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterward only on request; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_account_delete;
      ShadowLinearLayout btnAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountDelete == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The nested bind checks the title's own child views and may throw too.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // Cast requires the layout's root to be a LinearLayout.
      return new ActivityAccountManagementBinding((LinearLayout) rootView, btnAccountDelete,
          binding_layTitle);
    }
    // Reports the id of the lookup that failed; with the delete button absent, the title is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
