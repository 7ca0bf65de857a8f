/*
 * Gives typed access to a RelativeLayout popup with a cancel TextView, a title, a LinearLayout
 * named lay_option and a RoundLinearLayout named lay_round. bind resolves the four ids under the
 * root in order and builds the binding only after all four are found. Otherwise it throws with the
 * name of the first missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupCommonSettingOptionBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout layOption;

  @NonNull
  public final RoundLinearLayout layRound;

  @NonNull
  public final TextView title;

  public PopupCommonSettingOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout layOption,
      @NonNull RoundLinearLayout layRound, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.layOption = layOption;
    this.layRound = layRound;
    this.title = title;
  }

  @NonNull
  public static PopupCommonSettingOptionBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by the return below or by a break, so the code after it runs only
    // after a failed lookup.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lay_option;
      LinearLayout layOption = ViewBindings.findChildViewById(rootView, id);
      if (layOption == null) {
        break missingId;
      }

      id = R.id.lay_round;
      RoundLinearLayout layRound = ViewBindings.findChildViewById(rootView, id);
      if (layRound == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached with all four children present. The cast requires the root itself to be a
      // RelativeLayout.
      return new PopupCommonSettingOptionBinding((RelativeLayout) rootView, btnCancel, layOption,
          layRound, title);
    }
    // getResourceName gives a package:type/entry string, so a missing title yields a message
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
