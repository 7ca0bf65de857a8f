/*
 * Binds a layout that is a single RecyclerView with no children to look up, so rootView and
 * childRv are the same view.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemInterestListBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView childRv;

  public ItemInterestListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView childRv) {
    this.rootView = rootView;
    this.childRv = childRv;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558719, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestListBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView. Without it the cast below
    // would let null through and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    RecyclerView childRv = (RecyclerView) rootView;

    // childRv and rootView refer to the same object.
    return new ItemInterestListBinding((RecyclerView) rootView, childRv);
  }
}
