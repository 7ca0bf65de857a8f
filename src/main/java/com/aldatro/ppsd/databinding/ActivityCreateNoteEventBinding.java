/*
 * Collects the required views of activity_create_note_event, a layout rooted in a FrameLayout,
 * into one holder with final fields. inflate creates the views and delegates to bind. bind checks
 * eight ids in a set order, converts the included title_bar into a LayCommonTitleBinding, and
 * throws a NullPointerException naming the first id it cannot find. The holder is built only after
 * every lookup succeeds, so callers never receive one with a field left null.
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
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCreateNoteEventBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * RoundLinearLayout, an app view type, found under btn_jump_draft.
   */
  @NonNull
  public final RoundLinearLayout btnJumpDraft;

  @NonNull
  public final TextView btnPreviewMate;

  /**
   * Declared as a plain View, so any view class under guide_button satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View guideButton;

  /**
   * FrameLayout found under lay_guide, separate from the FrameLayout root.
   */
  @NonNull
  public final FrameLayout layGuide;

  /**
   * MagicIndicator from the app's view package, found under magic_indicator.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * RelativeLayout found with the title id taken from com.airbnb.lottie.R.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityCreateNoteEventBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLinearLayout btnJumpDraft, @NonNull TextView btnPreviewMate,
      @NonNull View guideButton, @NonNull FrameLayout layGuide,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnJumpDraft = btnJumpDraft;
    this.btnPreviewMate = btnPreviewMate;
    this.guideButton = guideButton;
    this.layGuide = layGuide;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNoteEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNoteEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false applies its layout params to root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_create_note_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNoteEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_jump_draft;
      RoundLinearLayout btnJumpDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpDraft == null) {
        break missingId;
      }

      id = R.id.btn_preview_mate;
      TextView btnPreviewMate = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewMate == null) {
        break missingId;
      }

      id = R.id.guide_button;
      View guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.lay_guide;
      FrameLayout layGuide = ViewBindings.findChildViewById(rootView, id);
      if (layGuide == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The title id comes from com.airbnb.lottie.R instead of the app's R class.
      id = com.airbnb.lottie.R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assigning id inside the call makes a missing title_bar the id named in the exception.
      View titleBar = ViewBindings.findChildViewById(rootView, id = R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // The included title view is wrapped in its own binding before construction.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException after all
      // eight lookups succeed.
      return new ActivityCreateNoteEventBinding((FrameLayout) rootView, btnJumpDraft, btnPreviewMate,
          guideButton, layGuide, magicIndicator, title, binding_titleBar, viewPager);
    }
    // Reached only by a break. For example, if guide_button is absent, the two button lookups
    // before it succeeded, id holds R.id.guide_button, and that resource's full name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
