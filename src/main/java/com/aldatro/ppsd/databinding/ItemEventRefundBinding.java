/*
 * Wraps the views of one inflated layout whose root is a FrameLayout: two image views, a
 * RoundLinearLayout, a LinearLayout and a title TextView, all held as final fields. Callers either
 * call inflate, which builds the layout from a resource and hands the root to bind, or call bind
 * directly on a view they already hold. Both paths end in the single constructor. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent, so the fields are
 * set together or not at all.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemEventRefundBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivNoSelect;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final LinearLayout layList;

  @NonNull
  public final TextView title;

  public ItemEventRefundBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNoSelect,
      @NonNull ImageView ivSelect, @NonNull RoundLinearLayout lay, @NonNull LinearLayout layList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivNoSelect = ivNoSelect;
    this.ivSelect = ivSelect;
    this.lay = lay;
    this.layList = layList;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent, so bind gets the view it expects, while parent still supplies layout
    // parameters. Attaching is done by hand afterwards, and a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131558696, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventRefundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = 2131362782;
      ImageView ivNoSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSelect == null) {
        break missingId;
      }

      id = 2131362800;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = 2131362823;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = 2131362972;
      LinearLayout layList = ViewBindings.findChildViewById(rootView, id);
      if (layList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemEventRefundBinding((FrameLayout) rootView, ivNoSelect, ivSelect, lay, layList,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
