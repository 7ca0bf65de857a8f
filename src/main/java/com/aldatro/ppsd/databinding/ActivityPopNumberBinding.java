/*
 * Binds the activity_pop_number layout: it inflates or takes an existing view tree, finds the
 * title include and the identifier text view by id, and holds them in final fields. Both inflate
 * overloads end in bind, the only place views are looked up, so a layout missing either id fails
 * when the binding is created rather than later on use.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityPopNumberBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvPopIdentifier;

  public ActivityPopNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView tvPopIdentifier) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.tvPopIdentifier = tvPopIdentifier;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated layout root itself; parent
    // only supplies layout params, and attaching is done by hand below. A true attachToParent with
    // a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_pop_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_pop_identifier;
      TextView tvPopIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvPopIdentifier == null) {
        break missingId;
      }

      return new ActivityPopNumberBinding((LinearLayout) rootView, binding_layTitle,
          tvPopIdentifier);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
