/*
 * Binds the views of activity_pay_result to final fields: two rounded buttons, a result image, an
 * included title bar and three text views. Both inflate methods end in bind, which resolves seven
 * ids in a fixed order, wraps the include in LayCommonTitleBinding, and throws naming the first id
 * it could not find. The root must be a LinearLayout, and it is cast only after every lookup has
 * succeeded.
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

public final class ActivityPayResultBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnComplete and btnJumpMainPage are both RoundLayout views under distinct ids, so each is
   * checked separately and either one missing stops the binding.
   */
  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final RoundLayout btnJumpMainPage;

  @NonNull
  public final ImageView ivResult;

  /**
   * Binding of the include under R.id.lay_title, not the bare View.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvResult;

  /**
   * Stores the references without checks; bind calls it only once all seven lookups have returned
   * views.
   */
  public ActivityPayResultBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull RoundLayout btnJumpMainPage,
      @NonNull ImageView ivResult, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvComplete, @NonNull TextView tvContent, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnJumpMainPage = btnJumpMainPage;
    this.ivResult = ivResult;
    this.layTitle = layTitle;
    this.tvComplete = tvComplete;
    this.tvContent = tvContent;
    this.tvResult = tvResult;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached root with no parent layout params; the caller places it.
   */
  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only for the root's layout params unless attachToParent is true; then the root
   * is added with addView, so parent must be non-null.
   */
  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView; a view that has the id but a different type
   * throws a ClassCastException at its assignment instead of being reported as missing.
   */
  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_jump_main_page;
      RoundLayout btnJumpMainPage = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpMainPage == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Wrapped right away, before tv_complete and the later ids are checked.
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

      // Reached only when no break happened, so every argument is non-null; a root that is not a
      // LinearLayout throws a ClassCastException here.
      return new ActivityPayResultBinding((LinearLayout) rootView, btnComplete, btnJumpMainPage,
          ivResult, binding_layTitle, tvComplete, tvContent, tvResult);
    }
    // Example: with iv_result and tv_result both absent, iv_result comes first in the order, so it
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
