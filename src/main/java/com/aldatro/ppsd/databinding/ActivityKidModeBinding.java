/*
 * Inflates the kid-mode screen layout and gathers its views into one object with typed fields for
 * the two ShadowLayout buttons, the text views, the icon and the included title bar. Both inflate
 * paths end in bind. bind fetches nine ids under the root in a fixed order and stops with a
 * NullPointerException naming the first id it cannot find. The binding only stores view references
 * and does not change the views it finds.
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
import com.lihang.ShadowLayout;

/**
 * An instance exists only once bind has found every required view; all fields are final and are
 * set once in the constructor.
 */
public final class ActivityKidModeBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The two buttons are ShadowLayout containers from the com.lihang library; the lookup's generic
   * result is cast to that type on assignment.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final ShadowLayout btnFinish;

  @NonNull
  public final TextView contentCloseStr;

  @NonNull
  public final TextView contentStr;

  @NonNull
  public final ImageView icon;

  /**
   * Wraps the included title layout, found under R.id.lay_title, in its own binding so callers do
   * not hold the raw View.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView titleStr;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvFinish;

  public ActivityKidModeBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull ShadowLayout btnFinish,
      @NonNull TextView contentCloseStr, @NonNull TextView contentStr, @NonNull ImageView icon,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView titleStr,
      @NonNull TextView tvComplete, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnFinish = btnFinish;
    this.contentCloseStr = contentCloseStr;
    this.contentStr = contentStr;
    this.icon = icon;
    this.layTitle = layTitle;
    this.titleStr = titleStr;
    this.tvComplete = tvComplete;
    this.tvFinish = tvFinish;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; adding to it happens
    // below, and only on request.
    View root = inflater.inflate(R.layout.activity_kid_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      ShadowLayout btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.content_close_str;
      TextView contentCloseStr = ViewBindings.findChildViewById(rootView, id);
      if (contentCloseStr == null) {
        break missingId;
      }

      id = R.id.content_str;
      TextView contentStr = ViewBindings.findChildViewById(rootView, id);
      if (contentStr == null) {
        break missingId;
      }

      // This id is read from com.airbnb.lottie.R instead of the app's R class, so the lookup
      // matches the view in this layout that carries that id value.
      id = com.airbnb.lottie.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups. A missing title_str later still
      // discards this binding and throws.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.title_str;
      TextView titleStr = ViewBindings.findChildViewById(rootView, id);
      if (titleStr == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityKidModeBinding((LinearLayout) rootView, btnComplete, btnFinish,
          contentCloseStr, contentStr, icon, binding_layTitle, titleStr, tvComplete, tvFinish);
    }
    // id holds the first failing id; for example, with content_str missing, the four ids after it
    // are never tried and the message names content_str.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
