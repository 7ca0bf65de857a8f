/*
 * Binds a layout whose root is a RoundLayout containing a title TextView. Both rootView and lay
 * refer to the root itself, so only the title needs a lookup, and bind throws a
 * NullPointerException naming the title's id when it is absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemEventTypePopupBinding {
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final RoundLayout lay;

  @NonNull
  public final TextView title;

  public ItemEventTypePopupBinding(@NonNull RoundLayout rootView, @NonNull RoundLayout lay,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.lay = lay;
    this.title = title;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTypePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558701, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTypePopupBinding bind(@NonNull View rootView) {
    // The root is cast, not searched for, so a root of any other type fails here with
    // ClassCastException before the title is looked up.
    RoundLayout lay = (RoundLayout) rootView;

    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemEventTypePopupBinding((RoundLayout) rootView, lay, title);
  }
}
