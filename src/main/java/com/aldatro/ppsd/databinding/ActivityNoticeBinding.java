/*
 * Binds the notice layout: a read-all button, a list and an included title bar. inflate builds the
 * tree and passes it to bind, which finds each required child in turn, wraps the title bar in its
 * own binding and calls the constructor. A missing child ends bind with an exception naming its
 * ID.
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
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ActivityNoticeBinding {
  /**
   * Outermost view, cast to LinearLayout in bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout btnReadAllNotice;

  @NonNull
  public final RecyclerView rv;

  /**
   * Nested binding for the included title, made from the view under R.id.titleBar.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout btnReadAllNotice, @NonNull RecyclerView rv,
      @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnReadAllNotice = btnReadAllNotice;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnReadAllNotice;
      RoundLinearLayout btnReadAllNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnReadAllNotice == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after btnReadAllNotice and rv are found; any failure inside the title binding
      // comes out of this call.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      return new ActivityNoticeBinding((LinearLayout) rootView, btnReadAllNotice, rv,
          binding_titleBar);
    }
    // With rv missing, for example, id is R.id.rv and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
