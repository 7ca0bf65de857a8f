/*
 * Binds the activity_common_fragment layout, whose root is a LinearLayout, to typed fields.
 * inflate creates the hierarchy and passes the root to bind. bind looks up five children in order
 * and wraps the two included layouts, lay_title and line, in LayCommonTitleBinding and
 * LayVerticalLineBinding. A missing child stops the lookup and throws a NullPointerException
 * carrying that child's resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityCommonFragmentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnTitleRight;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * lay_title is an included layout, exposed through its binding instead of as a View.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final FrameLayout layTop;

  /**
   * line is also an included layout, exposed as a LayVerticalLineBinding.
   */
  @NonNull
  public final LayVerticalLineBinding line;

  public ActivityCommonFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnTitleRight, @NonNull FrameLayout flContainer,
      @NonNull LayCommonTitleBinding layTitle, @NonNull FrameLayout layTop,
      @NonNull LayVerticalLineBinding line) {
    this.rootView = rootView;
    this.btnTitleRight = btnTitleRight;
    this.flContainer = flContainer;
    this.layTitle = layTitle;
    this.layTop = layTop;
    this.line = line;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives root the parent's layout params while leaving
    // the attach decision to the check below.
    View root = inflater.inflate(R.layout.activity_common_fragment, parent, false);
    // Attaching happens only after inflation and requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_title_right;
      TextView btnTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleRight == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // id is assigned inside the call, so that if lay_title is absent the exception names
      // lay_title.
      View layTitle = ViewBindings.findChildViewById(rootView, id = R.id.lay_title);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.lay_top;
      FrameLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      // Same in-call assignment, so a missing line view is the id reported.
      View line = ViewBindings.findChildViewById(rootView, id = R.id.line);
      if (line == null) {
        break missingId;
      }
      LayVerticalLineBinding binding_line = LayVerticalLineBinding.bind(line);

      // The root is cast to LinearLayout only after all five children are found and both includes
      // are bound.
      return new ActivityCommonFragmentBinding((LinearLayout) rootView, btnTitleRight, flContainer,
          binding_layTitle, layTop, binding_line);
    }
    // id keeps the value set just before the failing lookup. For example, it holds
    // R.id.fl_container when only that child is missing, because btn_title_right passed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
