/*
 * Gives typed access to the views of the activity_create_user_passport layout. inflate creates the
 * tree and passes its root to bind, which finds four required views in order, wraps the titleBar
 * view in a LayCommonTitleBinding and builds the binding around the root cast to LinearLayout. A
 * missing view aborts bind with a NullPointerException naming its id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityCreateUserPassportBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnNext;

  @NonNull
  public final RelativeLayout title;

  /**
   * Holds a nested binding for the titleBar view, so its children are reached through this object
   * rather than through a view field.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityCreateUserPassportBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnNext, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateUserPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateUserPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false during inflation and done by addView instead, so the root passed to bind
    // is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_create_user_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateUserPassportBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the view that failed; with title
    // missing, id is R.id.title and the titleBar and viewPager lookups are skipped.
    missingId: {
      id = R.id.btnNext;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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
      // Runs only after the titleBar view was found; exceptions thrown inside
      // LayCommonTitleBinding.bind are not caught and leave this method.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityCreateUserPassportBinding((LinearLayout) rootView, btnNext, title,
          binding_titleBar, viewPager);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
