/*
 * Binds the views of the fragment_user_collection layout to typed fields. inflate builds the tree
 * from that layout and passes the root to bind. bind looks up ten required descendant views by id:
 * four ShadowLayouts, a RelativeLayout, four TextViews and a ViewPager2. It hands them, with the
 * root cast to FrameLayout, to the constructor. The result keeps only these references, which
 * callers read through the public final fields or getRoot.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class FragmentUserCollectionBinding {
  /**
   * This is the same object passed to bind. The cast there makes a root that is not a FrameLayout
   * fail with a ClassCastException before any instance is built.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The four ShadowLayout fields are distinct views, each found under its own id. bind requires
   * all of them, so a layout lacking any one of them throws instead of leaving a field null.
   */
  @NonNull
  public final ShadowLayout btnFilterCollection;

  @NonNull
  public final ShadowLayout btnFilterCollectionDark;

  @NonNull
  public final ShadowLayout btnFilterLike;

  @NonNull
  public final ShadowLayout btnFilterLikeDark;

  @NonNull
  public final RelativeLayout layBlackEmpty;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvCollectionDark;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvLikeDark;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only assigns the references. Several parameters share a type (four ShadowLayouts, four
   * TextViews), so swapping two of them still compiles but binds the wrong view to a field.
   */
  public FragmentUserCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnFilterCollection, @NonNull ShadowLayout btnFilterCollectionDark,
      @NonNull ShadowLayout btnFilterLike, @NonNull ShadowLayout btnFilterLikeDark,
      @NonNull RelativeLayout layBlackEmpty, @NonNull TextView tvCollection,
      @NonNull TextView tvCollectionDark, @NonNull TextView tvLike, @NonNull TextView tvLikeDark,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnFilterCollection = btnFilterCollection;
    this.btnFilterCollectionDark = btnFilterCollectionDark;
    this.btnFilterLike = btnFilterLike;
    this.btnFilterLikeDark = btnFilterLikeDark;
    this.layBlackEmpty = layBlackEmpty;
    this.tvCollection = tvCollection;
    this.tvCollectionDark = tvCollectionDark;
    this.tvLike = tvLike;
    this.tvLikeDark = tvLikeDark;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply the root's layout params while the
    // inflater returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_user_collection, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if a required view is missing, the root is already attached
      // when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCollectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id.
    // Lookups stop at that point and never reach the later ids.
    missingId: {
      id = R.id.btnFilterCollection;
      ShadowLayout btnFilterCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCollection == null) {
        break missingId;
      }

      id = R.id.btnFilterCollectionDark;
      ShadowLayout btnFilterCollectionDark = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCollectionDark == null) {
        break missingId;
      }

      id = R.id.btnFilterLike;
      ShadowLayout btnFilterLike = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterLike == null) {
        break missingId;
      }

      id = R.id.btnFilterLikeDark;
      ShadowLayout btnFilterLikeDark = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterLikeDark == null) {
        break missingId;
      }

      id = R.id.layBlackEmpty;
      RelativeLayout layBlackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layBlackEmpty == null) {
        break missingId;
      }

      id = R.id.tvCollection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tvCollectionDark;
      TextView tvCollectionDark = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionDark == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvLikeDark;
      TextView tvLikeDark = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeDark == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentUserCollectionBinding((FrameLayout) rootView, btnFilterCollection,
          btnFilterCollectionDark, btnFilterLike, btnFilterLikeDark, layBlackEmpty, tvCollection,
          tvCollectionDark, tvLike, tvLikeDark, viewPager);
    }
    // For example, if tvLike is absent but the seven views before it are found, id holds
    // R.id.tvLike and the message ends with id/tvLike. tvLikeDark and viewPager are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
