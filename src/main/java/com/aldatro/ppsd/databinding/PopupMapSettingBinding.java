/*
 * Gives typed access to a popup whose root is a RelativeLayout and which holds two Switch
 * controls, named for invisibility and privacy settings. bind finds both by ID and throws on the
 * first one absent. Otherwise it passes them to the constructor, which only stores them.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupMapSettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Switch switchInvisible;

  @NonNull
  public final Switch switchPrivacy;

  public PopupMapSettingBinding(@NonNull RelativeLayout rootView, @NonNull Switch switchInvisible,
      @NonNull Switch switchPrivacy) {
    this.rootView = rootView;
    this.switchInvisible = switchInvisible;
    this.switchPrivacy = switchPrivacy;
  }

  /**
   * Lookup order fixes which ID is reported: if both switches are missing, only switch_invisible
   * is named, because the block breaks before switch_privacy is searched.
   */
  @NonNull
  public static PopupMapSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.switch_invisible;
      Switch switchInvisible = ViewBindings.findChildViewById(rootView, id);
      if (switchInvisible == null) {
        break missingId;
      }

      id = R.id.switch_privacy;
      Switch switchPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivacy == null) {
        break missingId;
      }

      return new PopupMapSettingBinding((RelativeLayout) rootView, switchInvisible, switchPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
