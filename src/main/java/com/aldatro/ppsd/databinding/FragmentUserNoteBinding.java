/*
 * Binds the fragment_user_note layout to typed fields. inflate builds the tree and passes its root
 * to bind. bind finds a FrameLayout, a SmartRefreshLayout, a RecyclerView and a SkeletonLayout by
 * id, then builds the instance with the root cast to RelativeLayout. Lookups run in a fixed order
 * and stop at the first miss.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUserNoteBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layBlackEmpty;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SkeletonLayout skeletonRv;

  public FragmentUserNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layBlackEmpty, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv, @NonNull SkeletonLayout skeletonRv) {
    this.rootView = rootView;
    this.layBlackEmpty = layBlackEmpty;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.skeletonRv = skeletonRv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so parent only supplies layout params and the returned view is the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_user_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNoteBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the missing view for the error
    // message below.
    missingId: {
      id = R.id.layBlackEmpty;
      FrameLayout layBlackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layBlackEmpty == null) {
        break missingId;
      }

      id = R.id.layRefresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv is searched from the root, not from within layRefresh, so it is found wherever it sits
      // under the root.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.skeletonRv;
      SkeletonLayout skeletonRv = ViewBindings.findChildViewById(rootView, id);
      if (skeletonRv == null) {
        break missingId;
      }

      return new FragmentUserNoteBinding((RelativeLayout) rootView, layBlackEmpty, layRefresh, rv,
          skeletonRv);
    }
    // For example, if skeletonRv is missing after the other three are found, id still holds
    // R.id.skeletonRv and the text ends with id/skeletonRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
