/*
 * Gives typed access to the views of the activity_echo_valley layout. inflate creates the tree and
 * passes its root to bind. bind finds the three required views and the titleBar view in order,
 * wraps titleBar in a LayCommonTitleBinding and builds the binding around the root cast to
 * LinearLayout. A missing view makes bind throw a NullPointerException naming the first absent id.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityEchoValleyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnCreateWish;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * A nested binding made from the view with id titleBar, so the title's children are reached
   * through it rather than through a view field.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityEchoValleyBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnCreateWish, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnCreateWish = btnCreateWish;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEchoValleyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEchoValleyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView does it when asked, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_echo_valley, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEchoValleyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The steps run in a fixed order and id is set before each, so a break reports the first view
    // found missing; with rv and titleBar both absent, the error names rv.
    missingId: {
      id = R.id.btnCreateWish;
      RoundLayout btnCreateWish = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateWish == null) {
        break missingId;
      }

      id = R.id.layRefresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View since it is only handed to LayCommonTitleBinding.bind, whose
      // exceptions are not caught here.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // The argument order must match the constructor's parameter order; the cast needs the root
      // to be a LinearLayout or it throws ClassCastException.
      return new ActivityEchoValleyBinding((LinearLayout) rootView, btnCreateWish, layRefresh, rv,
          binding_titleBar);
    }
    // Reached only through a break, so id is the missing view, whose full resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
