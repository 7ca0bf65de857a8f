/*
 * Inflates the kid-mode password layout and exposes its views as typed fields, including the
 * custom RoundPasswordView, the close row and the included title bar. inflate always hands the new
 * root to bind. bind checks seven ids in order and throws on the first that is missing. The
 * returned object holds the same view instances as the layout tree and adds no state of its own.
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
import com.aldatro.ppsd.view.RoundPasswordView;
import com.lihang.ShadowLayout;

/**
 * Only bind, after finding each required view, creates an instance through the normal path; its
 * final fields then never change.
 */
public final class ActivityKidModePasswordBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final TextView btnForgetPwd;

  @NonNull
  public final LinearLayout layClose;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  /**
   * Typed as the app's own RoundPasswordView; if the view under R.id.round_password_view is of
   * another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundPasswordView roundPasswordView;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvNext;

  public ActivityKidModePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull TextView btnForgetPwd,
      @NonNull LinearLayout layClose, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RoundPasswordView roundPasswordView, @NonNull TextView tvComplete,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnForgetPwd = btnForgetPwd;
    this.layClose = layClose;
    this.layTitle = layTitle;
    this.roundPasswordView = roundPasswordView;
    this.tvComplete = tvComplete;
    this.tvNext = tvNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidModePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidModePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the explicit addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.activity_kid_mode_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidModePasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_forget_pwd;
      TextView btnForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.lay_close;
      LinearLayout layClose = ViewBindings.findChildViewById(rootView, id);
      if (layClose == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title include is converted to its own binding right after its view is found. If a
      // lookup after it fails, this binding is dropped along with the others.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.round_password_view;
      // The generic lookup is cast to RoundPasswordView at this assignment, not inside
      // findChildViewById.
      RoundPasswordView roundPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (roundPasswordView == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // All seven views were found by this point; the root itself must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActivityKidModePasswordBinding((LinearLayout) rootView, btnComplete, btnForgetPwd,
          layClose, binding_layTitle, roundPasswordView, tvComplete, tvNext);
    }
    // id is the first id whose lookup returned null; for example, lay_close missing gives a
    // message naming lay_close, and lay_title onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
