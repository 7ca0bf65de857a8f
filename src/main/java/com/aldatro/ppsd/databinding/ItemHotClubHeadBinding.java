/*
 * Binds a layout whose root is a RelativeLayout holding a header TextView. lay is the root itself,
 * so bind looks up only tvHead and throws a NullPointerException carrying its resource name when
 * it is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ItemHotClubHeadBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final TextView tvHead;

  public ItemHotClubHeadBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lay,
      @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.lay = lay;
    this.tvHead = tvHead;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotClubHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558714, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotClubHeadBinding bind(@NonNull View rootView) {
    // Casting the root directly means a root that is not a RelativeLayout fails with
    // ClassCastException before any lookup.
    RelativeLayout lay = (RelativeLayout) rootView;

    int id = 2131363821;
    TextView tvHead = ViewBindings.findChildViewById(rootView, id);
    if (tvHead == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and lay are passed the same object, so both fields refer to the root.
    return new ItemHotClubHeadBinding((RelativeLayout) rootView, lay, tvHead);
  }
}
