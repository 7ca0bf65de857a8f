/*
 * Binds the two required children of R.layout.activity_event_member_list to fields: the
 * RecyclerView rv and an included title bar. inflate inflates the layout, optionally adds it to a
 * parent, then calls bind. bind checks rv before title_bar and throws NullPointerException naming
 * the first id it cannot find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityEventMemberListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityEventMemberListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation rather than by the inflater. parent only shapes
   * the root's layout params there, and bind sees the same tree either way.
   */
  @NonNull
  public static ActivityEventMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventMemberListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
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
      // title_bar is kept as a LayCommonTitleBinding wrapping the included view, not as the view
      // itself.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      return new ActivityEventMemberListBinding((LinearLayout) rootView, rv, binding_titleBar);
    }
    // If rv is present but title_bar is not, id still holds R.id.title_bar, and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
