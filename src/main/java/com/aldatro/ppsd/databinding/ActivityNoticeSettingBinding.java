/*
 * Binds the notice-setting layout: an included title bar and two Switch widgets. inflate builds
 * the tree and passes it to bind, which binds the title first and then finds each switch. It
 * builds the instance only when all three are present and throws otherwise. The switches are plain
 * references; bind attaches no listeners and sets no state on them.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityNoticeSettingBinding {
  /**
   * Outermost view; bind casts the root to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included title, built before the switches are looked up.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final Switch switchNotice;

  @NonNull
  public final Switch switchSound;

  public ActivityNoticeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayCommonTitleBinding layTitle, @NonNull Switch switchNotice,
      @NonNull Switch switchSound) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.switchNotice = switchNotice;
    this.switchSound = switchSound;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching is done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title is bound first here, so a problem inside it is reported before either switch is
      // checked.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.switchNotice;
      Switch switchNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchNotice == null) {
        break missingId;
      }

      id = R.id.switchSound;
      Switch switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      return new ActivityNoticeSettingBinding((LinearLayout) rootView, binding_layTitle,
          switchNotice, switchSound);
    }
    // With switchSound missing, for example, id is R.id.switchSound and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
