/*
 * Binds the item_event_income layout, whose root is a ShadowLinearLayout holding four TextView
 * fields and one ImageView. inflate builds the tree and calls bind, which looks up all five
 * children by ID before casting the root. The constructor stores them in final fields, so an
 * instance always refers to one fixed tree. A missing child makes bind throw with that child's
 * resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ItemEventIncomeBinding {
  /**
   * The root is a ShadowLinearLayout, so the cast in bind requires the layout's top element to be
   * that type.
   */
  @NonNull
  public final ShadowLinearLayout rootView;

  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalIncome;

  /**
   * Stores the root and five children in bind's lookup order without validation.
   */
  public ItemEventIncomeBinding(@NonNull ShadowLinearLayout rootView,
      @NonNull TextView arriveTime, @NonNull ImageView ivAvatar, @NonNull TextView location,
      @NonNull TextView title, @NonNull TextView totalIncome) {
    this.rootView = rootView;
    this.arriveTime = arriveTime;
    this.ivAvatar = ivAvatar;
    this.location = location;
    this.title = title;
    this.totalIncome = totalIncome;
  }

  @NonNull
  public ShadowLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the ShadowLinearLayout item root rather than parent;
    // attaching follows only if requested.
    View root = inflater.inflate(R.layout.item_event_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventIncomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go arriveTime, ivAvatar, location, title, totalIncome. If ivAvatar is missing, id
    // keeps its ID and the three later views are not searched.
    missingId: {
      id = R.id.arriveTime;
      TextView arriveTime = ViewBindings.findChildViewById(rootView, id);
      if (arriveTime == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalIncome;
      TextView totalIncome = ViewBindings.findChildViewById(rootView, id);
      if (totalIncome == null) {
        break missingId;
      }

      // A root that is not a ShadowLinearLayout throws ClassCastException here, only after all
      // five children were found.
      return new ItemEventIncomeBinding((ShadowLinearLayout) rootView, arriveTime, ivAvatar,
          location, title, totalIncome);
    }
    // Only reached through a break, so id always names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
