/*
 * Binds the views of activity_interest_list to final fields: a rounded complete button, an
 * included title bar, a RecyclerView and a text view. inflate inflates without attaching and hands
 * the root to bind. bind checks four ids in order, wraps the include in its own binding, and
 * throws naming the first missing id; the root must be a LinearLayout.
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
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityInterestListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnComplete;

  /**
   * The include's binding rather than a View; bind builds it from the view under R.id.lay_title.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvContent;

  /**
   * Performs no null checks; bind guarantees all four views exist before calling it.
   */
  public ActivityInterestListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnComplete, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RecyclerView rv, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.layTitle = layTitle;
    this.rv = rv;
    this.tvContent = tvContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true the root is added with addView, which
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityInterestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_interest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup breaks out with id set to the failing id. For example, a missing tv_content
   * is reported only after btn_complete, lay_title and rv have all been found.
   */
  @NonNull
  public static ActivityInterestListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The wrapping runs before rv and tv_content are checked, so it happens even if one of them
      // is missing.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast last; a root other than a LinearLayout throws a ClassCastException here.
      return new ActivityInterestListBinding((LinearLayout) rootView, btnComplete, binding_layTitle,
          rv, tvContent);
    }
    // Turns the int id into its package:type/entry name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
