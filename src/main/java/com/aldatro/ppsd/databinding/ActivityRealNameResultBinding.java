/*
 * Binds the activity_real_name_result layout, with a result image, three text views, three
 * RoundLayout buttons, a LinearLayout under lay_fail_buttons and the title include. Both inflate
 * overloads hand the tree to bind, the only place children are found by id. bind checks all nine
 * in declaration order and throws for the first absent id, so a returned object is fully
 * populated.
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

public final class ActivityRealNameResultBinding {
  /**
   * Cast from the view given to bind, which must therefore be a LinearLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RoundLayout btnExit;

  @NonNull
  public final RoundLayout btnReRealName;

  @NonNull
  public final ImageView ivResult;

  /**
   * Typed as LinearLayout, so the view under lay_fail_buttons must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layFailButtons;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvResult;

  /**
   * Stores its arguments without checks; bind supplies them only after every lookup has succeeded.
   */
  public ActivityRealNameResultBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull RoundLayout btnExit,
      @NonNull RoundLayout btnReRealName, @NonNull ImageView ivResult,
      @NonNull LinearLayout layFailButtons, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvComplete, @NonNull TextView tvContent, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnExit = btnExit;
    this.btnReRealName = btnReRealName;
    this.ivResult = ivResult;
    this.layFailButtons = layFailButtons;
    this.layTitle = layTitle;
    this.tvComplete = tvComplete;
    this.tvContent = tvContent;
    this.tvResult = tvResult;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container LayoutParams are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root that bind expects; attaching, when
    // asked, happens next, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_real_name_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameResultBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that any break leaves it holding the id that was not
    // found; if iv_result is missing, the three buttons were found but lay_fail_buttons and later
    // ids are never checked.
    missingId: {
      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      RoundLayout btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_re_real_name;
      RoundLayout btnReRealName = ViewBindings.findChildViewById(rootView, id);
      if (btnReRealName == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.lay_fail_buttons;
      LinearLayout layFailButtons = ViewBindings.findChildViewById(rootView, id);
      if (layFailButtons == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Wraps the included title view in its own binding before the text views are looked up.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new ActivityRealNameResultBinding((LinearLayout) rootView, btnComplete, btnExit,
          btnReRealName, ivResult, layFailButtons, binding_layTitle, tvComplete, tvContent,
          tvResult);
    }
    // Reached only through a break. The message gives the full resource name, such as
    // "com.aldatro.ppsd:id/tv_result".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
