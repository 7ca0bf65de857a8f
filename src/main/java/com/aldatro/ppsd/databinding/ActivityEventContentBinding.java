/*
 * Binds the activity_event_content layout, whose LinearLayout root holds a ShadowLayout with id
 * btn_complete, a TextView with id tv_complete, a RecyclerView and an included title bar. Callers
 * get an instance from inflate, which inflates the layout and delegates to bind, or from bind
 * called directly on an existing view. An instance returned by bind has every field non-null.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class ActivityEventContentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvComplete;

  public ActivityEventContentBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull RecyclerView rv,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_content, parent, false);
    // Attaching here rather than through the inflater means bind always receives the layout's own
    // root view; with attachment done by the inflater, the returned view would be the parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then holds the missing view's id,
    // which getResourceName turns into a readable name for the message.
    missingId: {
      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is found as a plain View and wrapped in its own binding, so its
      // children are reached through titleBar rather than through this class.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      return new ActivityEventContentBinding((LinearLayout) rootView, btnComplete, rv,
          binding_titleBar, tvComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
