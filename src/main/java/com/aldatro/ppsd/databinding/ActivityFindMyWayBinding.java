/*
 * Binds the activity_find_my_way layout: inflate creates the tree and hands its root to bind,
 * which looks up three switches and a title bar by id. It then stores them in final fields, with
 * the title bar wrapped as a LayCommonTitleBinding. The first child not found stops bind with a
 * NullPointerException naming that id.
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

public final class ActivityFindMyWayBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final Switch switchIdentifier;

  @NonNull
  public final Switch switchPhoneNumber;

  @NonNull
  public final Switch switchQrCode;

  public ActivityFindMyWayBinding(@NonNull LinearLayout rootView,
      @NonNull LayCommonTitleBinding layTitle, @NonNull Switch switchIdentifier,
      @NonNull Switch switchPhoneNumber, @NonNull Switch switchQrCode) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.switchIdentifier = switchIdentifier;
    this.switchPhoneNumber = switchPhoneNumber;
    this.switchQrCode = switchQrCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindMyWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindMyWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the attach happens through addView only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_my_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindMyWayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // id is updated before every lookup, so on a break it still holds the view that failed;
    // lay_title is checked first, so a layout missing both it and a switch reports lay_title.
    missingId: {
      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Builds the nested title binding from the found view.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.switch_identifier;
      Switch switchIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (switchIdentifier == null) {
        break missingId;
      }

      id = R.id.switch_phone_number;
      Switch switchPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (switchPhoneNumber == null) {
        break missingId;
      }

      id = R.id.switch_qr_code;
      Switch switchQrCode = ViewBindings.findChildViewById(rootView, id);
      if (switchQrCode == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root has another
      // type.
      return new ActivityFindMyWayBinding((LinearLayout) rootView, binding_layTitle,
          switchIdentifier, switchPhoneNumber, switchQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
