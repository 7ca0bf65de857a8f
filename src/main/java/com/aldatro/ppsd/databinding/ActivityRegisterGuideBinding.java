/*
 * Holds typed, non-null references to the views of the register-guide layout. Both inflate
 * overloads build the tree and hand its root to bind. bind finds each required child by id, wraps
 * the title subtree in a LayCommonTitleBinding, and passes everything to the constructor. bind
 * also works on a tree inflated elsewhere. The fields are final, so a binding stays tied to the
 * one tree it was built from.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityRegisterGuideBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundLayout btnNext;

  @NonNull
  public final RoundLayout btnSkip;

  @NonNull
  public final ImageView hi;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityRegisterGuideBinding(@NonNull FrameLayout rootView, @NonNull RoundLayout btnNext,
      @NonNull RoundLayout btnSkip, @NonNull ImageView hi, @NonNull MagicIndicator indicator,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView tvNext, @NonNull TextView tvTip,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.hi = hi;
    this.indicator = indicator;
    this.layTitle = layTitle;
    this.tvNext = tvNext;
    this.tvTip = tvTip;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true would return the parent rather
    // than the layout root that bind needs. Passing parent still lets the inflater create layout
    // params for it. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_register_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnNext;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      RoundLayout btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.hi;
      ImageView hi = ViewBindings.findChildViewById(rootView, id);
      if (hi == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Bound as soon as it is found, so an exception from LayCommonTitleBinding.bind escapes
      // before tvNext, tvTip and viewPager are checked.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityRegisterGuideBinding((FrameLayout) rootView, btnNext, btnSkip, hi,
          indicator, binding_layTitle, tvNext, tvTip, viewPager);
    }
    // Reached only through a break, so id is the first missing view: with btnNext found and
    // btnSkip absent it holds R.id.btnSkip. getResourceName renders it in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
