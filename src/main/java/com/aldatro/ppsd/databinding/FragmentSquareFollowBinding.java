/*
 * Binds the views of the fragment_square_follow layout to typed fields so callers need no lookups
 * of their own. inflate builds the view tree from that layout and hands its root to bind. bind
 * finds six required descendant views by id and passes them, with the root cast to LinearLayout,
 * to the constructor. The instance holds only these references and keeps no other state.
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
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.CustomRecyclerView;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSquareFollowBinding {
  /**
   * This is the same object given to bind. Because bind casts it, a layout whose root is not a
   * LinearLayout fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final LinearLayout layViewPager;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CustomRecyclerView rvFollowUser;

  @NonNull
  public final SkeletonLayout skeletonRv;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentSquareFollowBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout layRefresh, @NonNull LinearLayout layViewPager,
      @NonNull RecyclerView rv, @NonNull CustomRecyclerView rvFollowUser,
      @NonNull SkeletonLayout skeletonRv, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.layViewPager = layViewPager;
    this.rv = rv;
    this.rvFollowUser = rvFollowUser;
    this.skeletonRv = skeletonRv;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so parent still supplies layout params for the root while the
    // inflater returns the root itself rather than the parent. Attaching, when asked, is done by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_square_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareFollowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of this labeled block leaves id
    // naming the first view not found. If several views are missing, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.layRefresh;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view has this id.
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.layViewPager;
      LinearLayout layViewPager = ViewBindings.findChildViewById(rootView, id);
      if (layViewPager == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvFollowUser;
      CustomRecyclerView rvFollowUser = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowUser == null) {
        break missingId;
      }

      id = R.id.skeletonRv;
      SkeletonLayout skeletonRv = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSquareFollowBinding((LinearLayout) rootView, layRefresh, layViewPager, rv,
          rvFollowUser, skeletonRv, viewPager);
    }
    // Turns the numeric id into its full resource name for the message. For example, if
    // rvFollowUser is absent, id still holds R.id.rvFollowUser and the exception text ends with
    // id/rvFollowUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
