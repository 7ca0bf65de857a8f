/*
 * Binds the note-tag layout: a more button, a refresh layout, a list, a skeleton placeholder and a
 * title area with an included title bar. inflate builds the tree and passes it to bind, which
 * finds each required child in declaration order and wraps titleBar in its own binding. Only when
 * all six are present does it call the constructor; otherwise it throws with the missing ID's
 * resource name. The instance only stores references and adds no behaviour.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNoteTagBinding {
  /**
   * Outermost view; bind requires the root to be a LinearLayout via its cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  /**
   * skeletonLayout, layRefresh and rv are looked up separately from the root; bind does not check
   * how they nest.
   */
  @NonNull
  public final SkeletonLayout skeletonLayout;

  @NonNull
  public final RelativeLayout title;

  /**
   * Nested binding for the included title layout, created from the view under R.id.titleBar.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityNoteTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv,
      @NonNull SkeletonLayout skeletonLayout, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.skeletonLayout = skeletonLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the tree is attached by hand below, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_note_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteTagBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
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

      id = R.id.skeletonLayout;
      SkeletonLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Binding the included title can fail on its own children; that happens here, after the five
      // lookups above have passed.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // The cast runs last, so a root of the wrong type is caught only after every ID lookup has
      // succeeded.
      return new ActivityNoteTagBinding((LinearLayout) rootView, btnMore, layRefresh, rv,
          skeletonLayout, title, binding_titleBar);
    }
    // Example: if btnMore and layRefresh exist but rv does not, id is R.id.rv and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
