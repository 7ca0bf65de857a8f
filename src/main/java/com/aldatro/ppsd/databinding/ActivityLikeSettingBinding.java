/*
 * Holds typed references to the views of the activity_like_setting layout. inflate builds the view
 * tree and hands its root to bind. bind finds each required child by id and returns a populated
 * instance, or throws naming the first absent id. The title bar is an included layout, so it is
 * kept as its own nested binding rather than a plain view.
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

public final class ActivityLikeSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvSettingValue;

  public ActivityLikeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSetting, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvSettingTitle, @NonNull TextView tvSettingValue) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.layTitle = layTitle;
    this.tvSettingTitle = tvSettingTitle;
    this.tvSettingValue = tvSettingValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root's layout_ attributes are not resolved against any container,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityLikeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so layout params can be made for the root; attaching
   * is done separately by addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLikeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_like_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is cast to LinearLayout only after all four lookups succeed, so a root of
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityLikeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSetting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tvSettingTitle;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingValue;
      TextView tvSettingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingValue == null) {
        break missingId;
      }

      return new ActivityLikeSettingBinding((LinearLayout) rootView, btnSetting,
          binding_layTitle, tvSettingTitle, tvSettingValue);
    }
    // Example: if btnSetting is found but layTitle is not, the break happens while id holds
    // R.id.layTitle, so the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
