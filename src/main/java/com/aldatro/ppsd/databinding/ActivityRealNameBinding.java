/*
 * Binds the activity_real_name layout: two text fields with a clear image for each, a ShadowLayout
 * completion button with its label, and the title include. inflate produces the view tree and
 * passes it to bind, which resolves all seven children by id in declaration order and stops at the
 * first one absent. The result only holds references to the views.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class ActivityRealNameBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearIdNumber;

  @NonNull
  public final ImageView btnClearName;

  /**
   * A ShadowLayout from the com.lihang library, so bind casts the found view to that type.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final EditText editIdNumber;

  @NonNull
  public final EditText editName;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvComplete;

  /**
   * Keeps the given views unchecked; only bind ensures each one is present.
   */
  public ActivityRealNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearIdNumber, @NonNull ImageView btnClearName,
      @NonNull ShadowLayout btnComplete, @NonNull EditText editIdNumber,
      @NonNull EditText editName, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnClearIdNumber = btnClearIdNumber;
    this.btnClearName = btnClearName;
    this.btnComplete = btnComplete;
    this.editIdNumber = editIdNumber;
    this.editName = editName;
    this.layTitle = layTitle;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout parameters are not resolved against a container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself for bind; when
    // attachToParent is true the root is added to parent afterwards, and a null parent then
    // throws.
    View root = inflater.inflate(R.layout.activity_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id it is about to look up, so a break leaves id naming the first
    // missing view; for example a missing edit_id_number stops the search before edit_name and
    // lay_title are tried.
    missingId: {
      id = R.id.btn_clear_id_number;
      ImageView btnClearIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnClearIdNumber == null) {
        break missingId;
      }

      id = R.id.btn_clear_name;
      ImageView btnClearName = ViewBindings.findChildViewById(rootView, id);
      if (btnClearName == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.edit_id_number;
      EditText editIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (editIdNumber == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title include is bound through its own binding class before the remaining lookups run.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      return new ActivityRealNameBinding((LinearLayout) rootView, btnClearIdNumber, btnClearName,
          btnComplete, editIdNumber, editName, binding_layTitle, tvComplete);
    }
    // Reached only through a break. The resource name, such as "com.aldatro.ppsd:id/edit_name",
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
