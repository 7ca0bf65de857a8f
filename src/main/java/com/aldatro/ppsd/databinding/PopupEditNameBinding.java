/*
 * Holds typed references to the views of a layout rooted at a RelativeLayout: two RoundLayouts, an
 * ImageView, an EditText and a TextView. bind looks up the five children by id in order and throws
 * a NullPointerException naming the first one it cannot find. Otherwise it returns a binding whose
 * final fields give direct access to each view.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupEditNameBinding {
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

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given; bind calls it only after every lookup has returned a non-null view.
   */
  public PopupEditNameBinding(@NonNull RelativeLayout rootView, @NonNull RoundLayout btnCancel,
      @NonNull ImageView btnClear, @NonNull RoundLayout btnComplete, @NonNull EditText editName,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnComplete = btnComplete;
    this.editName = editName;
    this.title = title;
  }

  @NonNull
  public static PopupEditNameBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw after the block can name it.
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

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // fails here with ClassCastException, even though all five children were found.
      return new PopupEditNameBinding((RelativeLayout) rootView, btnCancel, btnClear, btnComplete,
          editName, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
