/*
 * Binds the views of activity_fish_setting to final fields: a save button, an amount field, an
 * included title bar and an end-time text. Inflating and binding work as elsewhere: inflate always
 * ends in bind, and bind checks four ids in order, throwing with the name of the first one
 * missing. The root must be a LinearLayout.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ActivityFishSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLinearLayout btnSave;

  @NonNull
  public final EditText editDayMoney;

  /**
   * The included title bar's own binding, not the View found under R.id.title_bar.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView workEndTime;

  public ActivityFishSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLinearLayout btnSave, @NonNull EditText editDayMoney,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView workEndTime) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editDayMoney = editDayMoney;
    this.titleBar = titleBar;
    this.workEndTime = workEndTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFishSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added by hand with
   * addView after being inflated without attaching.
   */
  @NonNull
  public static ActivityFishSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fish_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFishSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A break lands after the block, where id still holds the failed lookup; for example, if
    // edit_day_money is absent the message names it and work_end_time is never searched.
    missingId: {
      id = R.id.btn_save;
      ShadowLinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_day_money;
      EditText editDayMoney = ViewBindings.findChildViewById(rootView, id);
      if (editDayMoney == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapping happens here, before work_end_time is checked, so it runs even when that last
      // lookup fails.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.work_end_time;
      TextView workEndTime = ViewBindings.findChildViewById(rootView, id);
      if (workEndTime == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four views are found; any other root type
      // throws a ClassCastException at this point.
      return new ActivityFishSettingBinding((LinearLayout) rootView, btnSave, editDayMoney,
          binding_titleBar, workEndTime);
    }
    // Converts the failed int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
