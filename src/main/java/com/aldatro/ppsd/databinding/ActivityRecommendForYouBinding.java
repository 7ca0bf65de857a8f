/*
 * Binds the activity_recommend_for_you layout: a SmartRefreshLayout, a RecyclerView and the title
 * include under a LinearLayout root. inflate creates the tree and passes it to bind, which finds
 * the three children by id, stops at the first one missing with a NullPointerException naming its
 * resource, and otherwise returns the holder.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRecommendForYouBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RecyclerView rv;

  public ActivityRecommendForYouBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout layRefresh, @NonNull LayCommonTitleBinding layTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.layTitle = layTitle;
    this.rv = rv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendForYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind needs; adding to
    // parent is done by hand, and a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.activity_recommend_for_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendForYouBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report which view broke the
    // chain.
    missingId: {
      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivityRecommendForYouBinding((LinearLayout) rootView, layRefresh,
          binding_layTitle, rv);
    }
    // Only reached through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
