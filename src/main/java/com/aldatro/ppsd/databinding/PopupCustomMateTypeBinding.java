/*
 * Gives typed access to a RelativeLayout popup that holds an EditText named editName with a clear
 * ImageView, cancel and confirm TextViews, a title, a tvEmpty TextView and a RecyclerView. bind
 * resolves all seven ids under the root in a fixed order and returns a binding only when every one
 * is present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupCustomMateTypeBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText editName;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  public PopupCustomMateTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnClear, @NonNull TextView btnConfirm, @NonNull EditText editName,
      @NonNull RecyclerView rv, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.editName = editName;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupCustomMateTypeBinding bind(@NonNull View rootView) {
    // id is assigned just before each search, so whichever lookup breaks out leaves its own id
    // behind for the message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editName;
      // A view under editName that is not an EditText makes this assignment throw
      // ClassCastException, and the missing-id message is never built.
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root must be a RelativeLayout for this cast, which is the
      // last step in bind that can throw.
      return new PopupCustomMateTypeBinding((RelativeLayout) rootView, btnCancel, btnClear,
          btnConfirm, editName, rv, tvEmpty, tvTitle);
    }
    // Example: if btnCancel and btnClear are present but btnConfirm is absent, id stays at
    // R.id.btnConfirm, so the message names btnConfirm even though rv and later ids were never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
