/*
 * Binds the activity_search_result layout. Its LinearLayout root holds two ImageViews, an
 * EditText, a MagicIndicator and a ViewPager2. The inflate overloads inflate the layout and pass
 * the root to bind. bind finds those five views by id in a fixed order, stops at the first that is
 * absent and throws with that id's resource name. On success it returns a binding whose final
 * fields keep those views and whose getRoot returns the root.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySearchResultBinding {
  /**
   * Set from the cast in bind, so the layout's root element has to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnDeleteEdit;

  @NonNull
  public final EditText editSearch;

  /**
   * MagicIndicator comes from the app's own view package, so the layout must declare that class
   * for the cast in bind to succeed.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivitySearchResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ImageView btnDeleteEdit, @NonNull EditText editSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteEdit = btnDeleteEdit;
    this.editSearch = editSearch;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root, not parent. Attaching is left to the
    // branch below.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step saves its id before searching. A break then leaves the failing id behind for the
    // message.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_edit;
      ImageView btnDeleteEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEdit == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The ViewPager2 must be a descendant of rootView, because rootView itself is not searched.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is any other kind of view.
      return new ActivitySearchResultBinding((LinearLayout) rootView, btnCancel, btnDeleteEdit,
          editSearch, magicIndicator, viewPager);
    }
    // Turns the saved id into its resource name, such as one ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
