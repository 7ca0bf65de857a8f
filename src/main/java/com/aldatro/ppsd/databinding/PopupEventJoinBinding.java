/*
 * Wraps a RelativeLayout root and six descendant views found by resource id, and exposes them as
 * typed final fields. The static bind method resolves the ids in a fixed order. It either returns
 * an instance with every field set or throws, naming the first id it could not find. The
 * constructor only stores its arguments.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.lihang.ShadowLayout;

public final class PopupEventJoinBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShadowLayout btnJoin;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvJoin;

  public PopupEventJoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ShadowLayout btnJoin, @NonNull RoundLinearLayout lay,
      @NonNull FrameLayout layTitle, @NonNull RecyclerView rv, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnJoin = btnJoin;
    this.lay = lay;
    this.layTitle = layTitle;
    this.rv = rv;
    this.tvJoin = tvJoin;
  }

  @NonNull
  public static PopupEventJoinBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id being tried;
    // e.g. if btnClose and btnJoin are found but lay is not, id equals R.id.lay at exit.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById returns null when no view below rootView has this id; a view of another
      // class under the id throws ClassCastException at this assignment instead.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      ShadowLayout btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.layTitle;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // Reached only if all six lookups succeed; the root itself must be a RelativeLayout or this
      // cast throws.
      return new PopupEventJoinBinding((RelativeLayout) rootView, btnClose, btnJoin, lay, layTitle,
          rv, tvJoin);
    }
    // The message carries the full resource name, of the form package:id/lay; ids after the
    // missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
