/*
 * Wraps the anonymous-agreement layout in a typed holder for its root LinearLayout and its nested
 * common title bar. Both inflate overloads end in bind. bind can also be called directly on a view
 * that is already inflated. It finds the title view, wraps it with LayCommonTitleBinding.bind, and
 * builds the holder; if the title view is absent it throws a NullPointerException naming the
 * missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityAnonymousAgreementBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  /**
   * Only stores the two references, with no lookup or check, so a binding built here skips the
   * validation that bind performs.
   */
  public ActivityAnonymousAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnonymousAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root layout_* attributes get no parent to resolve against,
    // and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnonymousAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because an attached inflate would return
    // the parent instead of the layout root; attaching is done by hand below so bind always gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_anonymous_agreement, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnonymousAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new ActivityAnonymousAgreementBinding((LinearLayout) rootView, binding_layTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
