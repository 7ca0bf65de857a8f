/*
 * Collects typed references to the views of the activity_today_fortune layout: two sets of four
 * RoundLayout panels, score texts, four icon-and-text pairs for lucky items, advice texts, a
 * header row, a plain marker view and an included title bar. Both inflate variants end in bind,
 * which checks the children one by one in a fixed order. It stops at the first missing child with
 * a NullPointerException naming it. A returned instance therefore has the root and all 28 child
 * references set, and the final fields keep them for its lifetime.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityTodayFortuneBinding {
  /**
   * The layout's root; bind casts it to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The bg* and lay* fields are two separate sets of four RoundLayout views, one per area: cause,
   * love, socialize and wealth. Each view has its own id, so a renamed id in the layout makes bind
   * throw at that lookup.
   */
  @NonNull
  public final RoundLayout bgCauseLinear;

  @NonNull
  public final RoundLayout bgLoveLinear;

  @NonNull
  public final RoundLayout bgSocializeLinear;

  @NonNull
  public final RoundLayout bgWealthLinear;

  /**
   * A score TextView named outside the tv* pattern, bound by id like the others.
   */
  @NonNull
  public final TextView comprehensiveFraction;

  /**
   * Each iv* ImageView pairs by name with a tv* TextView further down. The two are looked up
   * separately, so both must exist.
   */
  @NonNull
  public final ImageView ivLuckColor;

  @NonNull
  public final ImageView ivLuckDirection;

  @NonNull
  public final ImageView ivLuckNumber;

  @NonNull
  public final ImageView ivLuckTime;

  @NonNull
  public final RoundLayout layCauseLinear;

  @NonNull
  public final RoundLayout layLoveLinear;

  @NonNull
  public final RoundLayout laySocializeLinear;

  @NonNull
  public final RoundLayout layWealthLinear;

  /**
   * Bound under an id from the Lottie library's R class rather than the app's, and typed as a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout title;

  /**
   * A nested binding for the included title bar, separate from the title row above.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  /**
   * Kept only as a plain View, so any view type with this id satisfies bind; its id comes from the
   * Material components R class.
   */
  @NonNull
  public final View top;

  @NonNull
  public final TextView tvAvoid;

  @NonNull
  public final TextView tvCauseFraction;

  @NonNull
  public final TextView tvLoveFraction;

  @NonNull
  public final TextView tvLuckColor;

  @NonNull
  public final TextView tvLuckDirection;

  @NonNull
  public final TextView tvLuckNumber;

  @NonNull
  public final TextView tvLuckTime;

  @NonNull
  public final TextView tvProposal;

  @NonNull
  public final TextView tvSocializeFraction;

  @NonNull
  public final TextView tvTodayFortune;

  @NonNull
  public final TextView tvWealthFraction;

  @NonNull
  public final TextView tvWeekFortune;

  /**
   * Takes the root plus all 28 children in the same order bind passes them, and copies the
   * references without checks. Many parameters share a type, so swapping two arguments of the same
   * type still compiles but binds the wrong views.
   */
  public ActivityTodayFortuneBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout bgCauseLinear, @NonNull RoundLayout bgLoveLinear,
      @NonNull RoundLayout bgSocializeLinear, @NonNull RoundLayout bgWealthLinear,
      @NonNull TextView comprehensiveFraction, @NonNull ImageView ivLuckColor,
      @NonNull ImageView ivLuckDirection, @NonNull ImageView ivLuckNumber,
      @NonNull ImageView ivLuckTime, @NonNull RoundLayout layCauseLinear,
      @NonNull RoundLayout layLoveLinear, @NonNull RoundLayout laySocializeLinear,
      @NonNull RoundLayout layWealthLinear, @NonNull LinearLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull View top, @NonNull TextView tvAvoid,
      @NonNull TextView tvCauseFraction, @NonNull TextView tvLoveFraction,
      @NonNull TextView tvLuckColor, @NonNull TextView tvLuckDirection,
      @NonNull TextView tvLuckNumber, @NonNull TextView tvLuckTime, @NonNull TextView tvProposal,
      @NonNull TextView tvSocializeFraction, @NonNull TextView tvTodayFortune,
      @NonNull TextView tvWealthFraction, @NonNull TextView tvWeekFortune) {
    this.rootView = rootView;
    this.bgCauseLinear = bgCauseLinear;
    this.bgLoveLinear = bgLoveLinear;
    this.bgSocializeLinear = bgSocializeLinear;
    this.bgWealthLinear = bgWealthLinear;
    this.comprehensiveFraction = comprehensiveFraction;
    this.ivLuckColor = ivLuckColor;
    this.ivLuckDirection = ivLuckDirection;
    this.ivLuckNumber = ivLuckNumber;
    this.ivLuckTime = ivLuckTime;
    this.layCauseLinear = layCauseLinear;
    this.layLoveLinear = layLoveLinear;
    this.laySocializeLinear = laySocializeLinear;
    this.layWealthLinear = layWealthLinear;
    this.title = title;
    this.titleBar = titleBar;
    this.top = top;
    this.tvAvoid = tvAvoid;
    this.tvCauseFraction = tvCauseFraction;
    this.tvLoveFraction = tvLoveFraction;
    this.tvLuckColor = tvLuckColor;
    this.tvLuckDirection = tvLuckDirection;
    this.tvLuckNumber = tvLuckNumber;
    this.tvLuckTime = tvLuckTime;
    this.tvProposal = tvProposal;
    this.tvSocializeFraction = tvSocializeFraction;
    this.tvTodayFortune = tvTodayFortune;
    this.tvWealthFraction = tvWealthFraction;
    this.tvWeekFortune = tvWeekFortune;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind needs.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_today_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayFortuneBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always names the view currently being checked.
    int id;
    // A break from anywhere in this block skips the return and falls through to the throw after
    // it.
    missingId: {
      id = R.id.bg_cause_linear;
      // The generic result is checked-cast on assignment, so a view of another class under this id
      // throws a ClassCastException instead of returning null.
      RoundLayout bgCauseLinear = ViewBindings.findChildViewById(rootView, id);
      if (bgCauseLinear == null) {
        break missingId;
      }

      id = R.id.bg_love_linear;
      RoundLayout bgLoveLinear = ViewBindings.findChildViewById(rootView, id);
      if (bgLoveLinear == null) {
        break missingId;
      }

      id = R.id.bg_socialize_linear;
      RoundLayout bgSocializeLinear = ViewBindings.findChildViewById(rootView, id);
      if (bgSocializeLinear == null) {
        break missingId;
      }

      id = R.id.bg_wealth_linear;
      RoundLayout bgWealthLinear = ViewBindings.findChildViewById(rootView, id);
      if (bgWealthLinear == null) {
        break missingId;
      }

      id = R.id.comprehensive_fraction;
      TextView comprehensiveFraction = ViewBindings.findChildViewById(rootView, id);
      if (comprehensiveFraction == null) {
        break missingId;
      }

      id = R.id.iv_luck_color;
      ImageView ivLuckColor = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckColor == null) {
        break missingId;
      }

      id = R.id.iv_luck_direction;
      ImageView ivLuckDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckDirection == null) {
        break missingId;
      }

      id = R.id.iv_luck_number;
      ImageView ivLuckNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckNumber == null) {
        break missingId;
      }

      id = R.id.iv_luck_time;
      ImageView ivLuckTime = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckTime == null) {
        break missingId;
      }

      id = R.id.lay_cause_linear;
      RoundLayout layCauseLinear = ViewBindings.findChildViewById(rootView, id);
      if (layCauseLinear == null) {
        break missingId;
      }

      id = R.id.lay_love_linear;
      RoundLayout layLoveLinear = ViewBindings.findChildViewById(rootView, id);
      if (layLoveLinear == null) {
        break missingId;
      }

      id = R.id.lay_socialize_linear;
      RoundLayout laySocializeLinear = ViewBindings.findChildViewById(rootView, id);
      if (laySocializeLinear == null) {
        break missingId;
      }

      id = R.id.lay_wealth_linear;
      RoundLayout layWealthLinear = ViewBindings.findChildViewById(rootView, id);
      if (layWealthLinear == null) {
        break missingId;
      }

      // The id constant comes from the Lottie library's R class. The lookup is still a plain
      // integer-id search of this tree, so the layout must use that same id.
      id = com.airbnb.lottie.R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is converted to its nested binding right away, before the remaining lookups
      // run.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // Another library id, this time from the Material components R class. Only presence is
      // checked, since the view is kept as a plain View.
      id = com.google.android.material.R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_avoid;
      TextView tvAvoid = ViewBindings.findChildViewById(rootView, id);
      if (tvAvoid == null) {
        break missingId;
      }

      id = R.id.tv_cause_fraction;
      TextView tvCauseFraction = ViewBindings.findChildViewById(rootView, id);
      if (tvCauseFraction == null) {
        break missingId;
      }

      id = R.id.tv_love_fraction;
      TextView tvLoveFraction = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveFraction == null) {
        break missingId;
      }

      id = R.id.tv_luck_color;
      TextView tvLuckColor = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckColor == null) {
        break missingId;
      }

      id = R.id.tv_luck_direction;
      TextView tvLuckDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckDirection == null) {
        break missingId;
      }

      id = R.id.tv_luck_number;
      TextView tvLuckNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckNumber == null) {
        break missingId;
      }

      id = R.id.tv_luck_time;
      TextView tvLuckTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckTime == null) {
        break missingId;
      }

      id = R.id.tv_proposal;
      TextView tvProposal = ViewBindings.findChildViewById(rootView, id);
      if (tvProposal == null) {
        break missingId;
      }

      id = R.id.tv_socialize_fraction;
      TextView tvSocializeFraction = ViewBindings.findChildViewById(rootView, id);
      if (tvSocializeFraction == null) {
        break missingId;
      }

      id = R.id.tv_today_fortune;
      TextView tvTodayFortune = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayFortune == null) {
        break missingId;
      }

      id = R.id.tv_wealth_fraction;
      TextView tvWealthFraction = ViewBindings.findChildViewById(rootView, id);
      if (tvWealthFraction == null) {
        break missingId;
      }

      id = R.id.tv_week_fortune;
      TextView tvWeekFortune = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekFortune == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws a
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityTodayFortuneBinding((RelativeLayout) rootView, bgCauseLinear, bgLoveLinear,
          bgSocializeLinear, bgWealthLinear, comprehensiveFraction, ivLuckColor, ivLuckDirection,
          ivLuckNumber, ivLuckTime, layCauseLinear, layLoveLinear, laySocializeLinear,
          layWealthLinear, title, binding_titleBar, top, tvAvoid, tvCauseFraction, tvLoveFraction,
          tvLuckColor, tvLuckDirection, tvLuckNumber, tvLuckTime, tvProposal, tvSocializeFraction,
          tvTodayFortune, tvWealthFraction, tvWeekFortune);
    }
    // Example: if every view through tv_proposal is found but tv_socialize_fraction is not, id
    // still equals R.id.tv_socialize_fraction and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
