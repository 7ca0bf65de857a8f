/*
 * Holds typed references to the views of the fragment_user_event layout, so callers can reach them
 * without repeated id lookups. inflate builds the view tree from the layout and hands its root to
 * bind. bind looks up seven child views by id and passes them to the constructor, together with
 * the root cast to RelativeLayout. An instance exists only when every lookup succeeded, so each
 * field is non-null. Callers use getRoot as the view to show and the fields to fill it.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUserEventBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to this type,
   * so a root of any other type raises ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout btnEndStatus;

  @NonNull
  public final ShadowLayout btnStartStatus;

  @NonNull
  public final FrameLayout layBlackEmpty;

  @NonNull
  public final LinearLayout layPersonalHomeStatus;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SkeletonLayout skeletonRv;

  /**
   * Stores the views as given without checking them; bind is the path that makes sure each one was
   * found.
   */
  public FragmentUserEventBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout btnEndStatus, @NonNull ShadowLayout btnStartStatus,
      @NonNull FrameLayout layBlackEmpty, @NonNull LinearLayout layPersonalHomeStatus,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv,
      @NonNull SkeletonLayout skeletonRv) {
    this.rootView = rootView;
    this.btnEndStatus = btnEndStatus;
    this.btnStartStatus = btnStartStatus;
    this.layBlackEmpty = layBlackEmpty;
    this.layPersonalHomeStatus = layPersonalHomeStatus;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.skeletonRv = skeletonRv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params from the
    // parent's type; attaching is done separately in the next step.
    View root = inflater.inflate(R.layout.fragment_user_event, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the exception below; the return inside runs
    // only when all seven views were found.
    missingId: {
      id = R.id.btnEndStatus;
      // ViewBindings.findChildViewById searches the descendants of rootView rather than the root
      // itself, and returns null when no view carries the id.
      ShadowLayout btnEndStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnEndStatus == null) {
        break missingId;
      }

      id = R.id.btnStartStatus;
      ShadowLayout btnStartStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStatus == null) {
        break missingId;
      }

      id = R.id.layBlackEmpty;
      FrameLayout layBlackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layBlackEmpty == null) {
        break missingId;
      }

      id = R.id.layPersonalHomeStatus;
      LinearLayout layPersonalHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (layPersonalHomeStatus == null) {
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

      id = R.id.skeletonRv;
      SkeletonLayout skeletonRv = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRv == null) {
        break missingId;
      }

      return new FragmentUserEventBinding((RelativeLayout) rootView, btnEndStatus, btnStartStatus,
          layBlackEmpty, layPersonalHomeStatus, layRefresh, rv, skeletonRv);
    }
    // id still holds the value set just before the failed lookup; for example, if btnEndStatus is
    // found but btnStartStatus is absent, the message gives the resource name of the
    // btnStartStatus id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
