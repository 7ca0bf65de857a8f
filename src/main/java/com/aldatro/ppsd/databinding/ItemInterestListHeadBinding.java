/*
 * Binds a layout that consists only of a TextView, exposing it as both rootView and headName so
 * callers can set the heading text directly.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemInterestListHeadBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView headName;

  public ItemInterestListHeadBinding(@NonNull TextView rootView, @NonNull TextView headName) {
    this.rootView = rootView;
    this.headName = headName;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558721, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestListHeadBinding bind(@NonNull View rootView) {
    // The check matters because casting null to TextView succeeds in Java. Without it, a null root
    // would yield a binding whose fields are null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView headName = (TextView) rootView;

    return new ItemInterestListHeadBinding((TextView) rootView, headName);
  }
}
