/*
 * Binds the history screen layout, which has a LinearLayout root with a tab indicator, a
 * ViewPager2, the shared title bar and a delete area of select-all, cancel and delete controls.
 * inflate builds the view tree from a layout resource and passes it to bind. bind fetches the ten
 * children in declaration order, getting each one's type from the generic return of
 * ViewBindings.findChildViewById, and calls the constructor only after all are found. A missing
 * child ends binding with a NullPointerException that names its resource, so bind never returns a
 * half-filled holder.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;
import com.lihang.ShadowLayout;

public final class ActivityHistoryBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Typed as the imported library's ShadowLayout, unlike layDeleteHistory, which uses the app's
   * own ShadowRelativeLayout.
   */
  @NonNull
  public final ShadowLayout btnDeleteHistory;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final LinearLayout layAllSelect;

  @NonNull
  public final ShadowRelativeLayout layDeleteHistory;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * A nested binding; bind builds it from the title-bar view it found.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvDeleteHistory;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores each argument without checks; bind calls it only after every lookup has returned a
   * non-null view.
   */
  public ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnDelete, @NonNull ShadowLayout btnDeleteHistory,
      @NonNull ImageView ivSelectState, @NonNull LinearLayout layAllSelect,
      @NonNull ShadowRelativeLayout layDeleteHistory, @NonNull MagicIndicator magicIndicator,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvDeleteHistory,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnDeleteHistory = btnDeleteHistory;
    this.ivSelectState = ivSelectState;
    this.layAllSelect = layAllSelect;
    this.layDeleteHistory = layDeleteHistory;
    this.magicIndicator = magicIndicator;
    this.titleBar = titleBar;
    this.tvDeleteHistory = tvDeleteHistory;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deliberately kept out of the inflate call; when attachToParent is true the next
    // step adds the root and needs parent to be non-null.
    View root = inflater.inflate(2131558465, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor, with id still
    // holding the id that failed.
    missingId: {
      id = 2131362012;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = 2131362045;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = 2131362052;
      // The result type comes from the local's declared type, so a view of another class at this
      // id throws ClassCastException instead of reaching the missing-view path.
      ShadowLayout btnDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteHistory == null) {
        break missingId;
      }

      id = 2131362606;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = 2131362637;
      LinearLayout layAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (layAllSelect == null) {
        break missingId;
      }

      id = 2131362683;
      ShadowRelativeLayout layDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (layDeleteHistory == null) {
        break missingId;
      }

      id = 2131362883;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = 2131363327;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wraps the found title-bar view in its own binding before the later lookups run.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = 2131363419;
      TextView tvDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteHistory == null) {
        break missingId;
      }

      id = 2131363608;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeeded.
      return new ActivityHistoryBinding((LinearLayout) rootView, btnCancel, btnDelete,
          btnDeleteHistory, ivSelectState, layAllSelect, layDeleteHistory, magicIndicator,
          binding_titleBar, tvDeleteHistory, viewPager);
    }
    // Example: if only viewPager is missing, the nine earlier lookups succeed and id ends as the
    // viewPager id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
