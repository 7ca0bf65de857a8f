/*
 * Binds the month title row of the mate multi-date picker: a FrameLayout root holding a
 * tvMonthTitle TextView. inflate builds the layout and hands it to bind, which looks up
 * tvMonthTitle and throws if it is not present. Callers therefore never receive a binding with a
 * null title.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * UI界面 mate多选日期界面月份标题
 *
 * <p>
 */
public final class ItemSelectMateMonthTitleBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvMonthTitle;

  public ItemSelectMateMonthTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMonthTitle) {
    this.rootView = rootView;
    this.tvMonthTitle = tvMonthTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMateMonthTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit branch below instead of to the inflater.
    View root = inflater.inflate(2131558680, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMateMonthTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, 2131363499);
      if (tvMonthTitle == null) {
        id = 2131363499;
        break missingId;
      }

      // A root other than FrameLayout makes this cast throw ClassCastException.
      return new ItemSelectMateMonthTitleBinding((FrameLayout) rootView, tvMonthTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
