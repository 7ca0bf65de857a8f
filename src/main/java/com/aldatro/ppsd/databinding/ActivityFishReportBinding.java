/*
 * Binds the views of the activity_fish_report layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate methods end in bind, and a caller with an already
 * inflated root can call bind directly. bind searches beneath the root for twenty-two required ids
 * in a fixed order and wraps the included title bar in its own binding. It builds the object only
 * when every lookup succeeds; otherwise it throws, naming the first id it could not find. The root
 * itself must be a LinearLayout.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.CircularProgressBar;
import com.aldatro.ppsd.view.VerticalProgressBar;

/**
 * Every field is final and set once by the constructor, so a binding never looks views up again; a
 * hierarchy inflated anew needs a new bind call.
 */
public final class ActivityFishReportBinding {
  /**
   * The same object getRoot returns. It is typed LinearLayout because bind casts the view it
   * receives, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dailyAverage;

  @NonNull
  public final LinearLayout layWeeks;

  @NonNull
  public final TextView longDay;

  @NonNull
  public final TextView longDayTip;

  @NonNull
  public final TextView mostDay;

  @NonNull
  public final TextView mostDayTip;

  @NonNull
  public final CircularProgressBar progressBar;

  /**
   * Holds the binding of the included title layout rather than a View; bind builds it with
   * LayCommonTitleBinding.bind from the view found under R.id.title_bar.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView todayFishCount;

  @NonNull
  public final TextView todayFishMoney;

  @NonNull
  public final TextView todayFishProgress;

  @NonNull
  public final TextView todayFishTime;

  @NonNull
  public final TextView todayFishTime2;

  /**
   * week1 to week7 are seven separate fields, each resolved by bind from its own id in ascending
   * order.
   */
  @NonNull
  public final VerticalProgressBar week1;

  @NonNull
  public final VerticalProgressBar week2;

  @NonNull
  public final VerticalProgressBar week3;

  @NonNull
  public final VerticalProgressBar week4;

  @NonNull
  public final VerticalProgressBar week5;

  @NonNull
  public final VerticalProgressBar week6;

  @NonNull
  public final VerticalProgressBar week7;

  @NonNull
  public final TextView weekTime;

  @NonNull
  public final TextView weekTotal;

  /**
   * Stores the references as given and checks none of them; bind calls this only after every
   * lookup has returned a non-null view, so a direct caller must give the same guarantee.
   */
  public ActivityFishReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dailyAverage, @NonNull LinearLayout layWeeks, @NonNull TextView longDay,
      @NonNull TextView longDayTip, @NonNull TextView mostDay, @NonNull TextView mostDayTip,
      @NonNull CircularProgressBar progressBar, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView todayFishCount, @NonNull TextView todayFishMoney,
      @NonNull TextView todayFishProgress, @NonNull TextView todayFishTime,
      @NonNull TextView todayFishTime2, @NonNull VerticalProgressBar week1,
      @NonNull VerticalProgressBar week2, @NonNull VerticalProgressBar week3,
      @NonNull VerticalProgressBar week4, @NonNull VerticalProgressBar week5,
      @NonNull VerticalProgressBar week6, @NonNull VerticalProgressBar week7,
      @NonNull TextView weekTime, @NonNull TextView weekTotal) {
    this.rootView = rootView;
    this.dailyAverage = dailyAverage;
    this.layWeeks = layWeeks;
    this.longDay = longDay;
    this.longDayTip = longDayTip;
    this.mostDay = mostDay;
    this.mostDayTip = mostDayTip;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.todayFishCount = todayFishCount;
    this.todayFishMoney = todayFishMoney;
    this.todayFishProgress = todayFishProgress;
    this.todayFishTime = todayFishTime;
    this.todayFishTime2 = todayFishTime2;
    this.week1 = week1;
    this.week2 = week2;
    this.week3 = week3;
    this.week4 = week4;
    this.week5 = week5;
    this.week6 = week6;
    this.week7 = week7;
    this.weekTime = weekTime;
    this.weekTotal = weekTotal;
  }

  /**
   * Returns the root that bind received, which carries the whole hierarchy; the caller still has
   * to place it, for example as an activity's content.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater has nothing to build
   * layout params for the root from, and the result is left unattached.
   */
  @NonNull
  public static ActivityFishReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root gets layout params that suit it. Attaching is
   * always deferred and done here with addView when attachToParent is true, which means parent
   * must then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityFishReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fish_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated hierarchy whose root is a LinearLayout. findChildViewById searches
   * beneath rootView and returns null when an id is absent. A view that has the id but a different
   * type makes the assignment throw a ClassCastException, not the missing-id error.
   */
  @NonNull
  public static ActivityFishReportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Any break leaves this block and skips the constructor; only falling through every check
    // reaches the return.
    missingId: {
      id = R.id.daily_average;
      TextView dailyAverage = ViewBindings.findChildViewById(rootView, id);
      if (dailyAverage == null) {
        break missingId;
      }

      id = R.id.lay_weeks;
      LinearLayout layWeeks = ViewBindings.findChildViewById(rootView, id);
      if (layWeeks == null) {
        break missingId;
      }

      id = R.id.long_day;
      TextView longDay = ViewBindings.findChildViewById(rootView, id);
      if (longDay == null) {
        break missingId;
      }

      id = R.id.long_day_tip;
      TextView longDayTip = ViewBindings.findChildViewById(rootView, id);
      if (longDayTip == null) {
        break missingId;
      }

      id = R.id.most_day;
      TextView mostDay = ViewBindings.findChildViewById(rootView, id);
      if (mostDay == null) {
        break missingId;
      }

      id = R.id.most_day_tip;
      TextView mostDayTip = ViewBindings.findChildViewById(rootView, id);
      if (mostDayTip == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The include is looked up as a plain View and wrapped at once, before later ids are
      // checked, so the wrapping runs even if a later lookup then fails.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.today_fish_count;
      TextView todayFishCount = ViewBindings.findChildViewById(rootView, id);
      if (todayFishCount == null) {
        break missingId;
      }

      id = R.id.today_fish_money;
      TextView todayFishMoney = ViewBindings.findChildViewById(rootView, id);
      if (todayFishMoney == null) {
        break missingId;
      }

      id = R.id.today_fish_progress;
      TextView todayFishProgress = ViewBindings.findChildViewById(rootView, id);
      if (todayFishProgress == null) {
        break missingId;
      }

      id = R.id.today_fish_time;
      TextView todayFishTime = ViewBindings.findChildViewById(rootView, id);
      if (todayFishTime == null) {
        break missingId;
      }

      id = R.id.today_fish_time2;
      TextView todayFishTime2 = ViewBindings.findChildViewById(rootView, id);
      if (todayFishTime2 == null) {
        break missingId;
      }

      id = R.id.week1;
      VerticalProgressBar week1 = ViewBindings.findChildViewById(rootView, id);
      if (week1 == null) {
        break missingId;
      }

      id = R.id.week2;
      VerticalProgressBar week2 = ViewBindings.findChildViewById(rootView, id);
      if (week2 == null) {
        break missingId;
      }

      id = R.id.week3;
      VerticalProgressBar week3 = ViewBindings.findChildViewById(rootView, id);
      if (week3 == null) {
        break missingId;
      }

      id = R.id.week4;
      VerticalProgressBar week4 = ViewBindings.findChildViewById(rootView, id);
      if (week4 == null) {
        break missingId;
      }

      id = R.id.week5;
      VerticalProgressBar week5 = ViewBindings.findChildViewById(rootView, id);
      if (week5 == null) {
        break missingId;
      }

      id = R.id.week6;
      VerticalProgressBar week6 = ViewBindings.findChildViewById(rootView, id);
      if (week6 == null) {
        break missingId;
      }

      id = R.id.week7;
      VerticalProgressBar week7 = ViewBindings.findChildViewById(rootView, id);
      if (week7 == null) {
        break missingId;
      }

      id = R.id.week_time;
      TextView weekTime = ViewBindings.findChildViewById(rootView, id);
      if (weekTime == null) {
        break missingId;
      }

      id = R.id.week_total;
      TextView weekTotal = ViewBindings.findChildViewById(rootView, id);
      if (weekTotal == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two lookups succeed, so when an id is missing and
      // the root has the wrong type as well, the missing id is the error reported.
      return new ActivityFishReportBinding((LinearLayout) rootView, dailyAverage, layWeeks,
          longDay, longDayTip, mostDay, mostDayTip, progressBar, binding_titleBar, todayFishCount,
          todayFishMoney, todayFishProgress, todayFishTime, todayFishTime2, week1, week2, week3,
          week4, week5, week6, week7, weekTime, weekTotal);
    }
    // Example: if long_day and week_total are both absent, long_day is checked first, so it is the
    // name reported. getResourceName turns the int back into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException rather than a dedicated type, so code that wants to handle a
    // missing view has to catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
