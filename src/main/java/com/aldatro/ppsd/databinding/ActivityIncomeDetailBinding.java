/*
 * Binds the views of activity_income_detail to final fields: texts for arrival time, location,
 * title and total income, a cover image, a RecyclerView and an included title bar. Both inflate
 * methods inflate without attaching and then pass the root to bind. bind resolves seven ids in
 * order, wraps the include in LayCommonTitleBinding, and throws naming the first missing id. The
 * root must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityIncomeDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final ImageView ivCover;

  /**
   * Holds the binding of the include found under R.id.lay_title, not the View itself.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView location;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalIncome;

  /**
   * Assigns the references without checking them; bind only calls this after each of the seven
   * lookups has succeeded.
   */
  public ActivityIncomeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arriveTime, @NonNull ImageView ivCover,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView location,
      @NonNull RecyclerView rv, @NonNull TextView title, @NonNull TextView totalIncome) {
    this.rootView = rootView;
    this.arriveTime = arriveTime;
    this.ivCover = ivCover;
    this.layTitle = layTitle;
    this.location = location;
    this.rv = rv;
    this.title = title;
    this.totalIncome = totalIncome;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and unattached.
   */
  @NonNull
  public static ActivityIncomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added by hand with addView, so parent must be non-null
   * then; parent is otherwise used only for the root's layout params.
   */
  @NonNull
  public static ActivityIncomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_income_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated root that is a LinearLayout. A lookup that finds a view of the wrong
   * type throws a ClassCastException at its assignment rather than going down the missing-id path.
   */
  @NonNull
  public static ActivityIncomeDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.arrive_time;
      TextView arriveTime = ViewBindings.findChildViewById(rootView, id);
      if (arriveTime == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before location and the later ids are checked.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_income;
      TextView totalIncome = ViewBindings.findChildViewById(rootView, id);
      if (totalIncome == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups succeed, so a missing id is reported
      // first even when the root type is also wrong.
      return new ActivityIncomeDetailBinding((LinearLayout) rootView, arriveTime, ivCover,
          binding_layTitle, location, rv, title, totalIncome);
    }
    // id still holds the lookup that failed; for example, if rv and total_income are both absent,
    // rv is searched earlier and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
