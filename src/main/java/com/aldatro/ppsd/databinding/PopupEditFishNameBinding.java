/*
 * Binds a name-editing popup with two RoundLayout buttons, a clear image and an EditText under a
 * RelativeLayout root. bind looks up btnCancel, btnClear, btnComplete and editName in turn and
 * returns the holder only if all four are found. Otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupEditFishNameBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnCancel;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final EditText editName;

  /**
   * btnCancel and btnComplete share the RoundLayout type. Their order here and in bind's call must
   * stay aligned, or the two buttons are bound swapped with no error.
   */
  public PopupEditFishNameBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnCancel, @NonNull ImageView btnClear,
      @NonNull RoundLayout btnComplete, @NonNull EditText editName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnComplete = btnComplete;
    this.editName = editName;
  }

  @NonNull
  public static PopupEditFishNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      RoundLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // editName is looked up last, so a missing view here, or one that is not an EditText, is
      // only reached after the three other views resolve.
      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      return new PopupEditFishNameBinding((RelativeLayout) rootView, btnCancel, btnClear,
          btnComplete, editName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
