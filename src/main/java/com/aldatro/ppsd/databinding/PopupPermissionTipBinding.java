/*
 * Binds a permission tip made of a title and a content text inside a RoundLinearLayout root, which
 * doubles as the lay field. bind looks up content, casts the root to lay, and then looks up title.
 * A missing child throws a NullPointerException naming its resource.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupPermissionTipBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final TextView title;

  public PopupPermissionTipBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView content, @NonNull RoundLinearLayout lay, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.lay = lay;
    this.title = title;
  }

  @NonNull
  public static PopupPermissionTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root view itself is the "lay" view
      RoundLinearLayout lay = (RoundLinearLayout) rootView;

      // The cast above runs first, so a root of the wrong type fails with ClassCastException
      // before title is checked.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and lay receive the same object.
      return new PopupPermissionTipBinding((RoundLinearLayout) rootView, content, lay, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
