/*
 * Gives typed access to the views of the activity_draft_note_event layout, whose root is a
 * FrameLayout. inflate creates the tree and hands its root to bind, which finds six required views
 * by id in a fixed order. It wraps the titleBar view in a LayCommonTitleBinding and builds the
 * binding with the root cast to FrameLayout. The first missing view stops bind with a
 * NullPointerException naming its id.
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
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.lihang.ShadowLayout;

public final class ActivityDraftNoteEventBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShadowLayout btnSelect;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout title;

  /**
   * A nested binding built from the view with id titleBar, not a view itself; the title's parts
   * are reached through it.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityDraftNoteEventBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout btnSelect, @NonNull MagicIndicator magicIndicator,
      @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvSelect, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.titleBar = titleBar;
    this.tvSelect = tvSelect;
    this.viewPager = viewPager;
  }

  /**
   * Typed as FrameLayout because this layout's root is one, unlike the LinearLayout roots of the
   * other bindings here.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftNoteEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftNoteEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides LayoutParams for the root; addView below does the
    // attaching so the view returned by inflate is the FrameLayout root.
    View root = inflater.inflate(R.layout.activity_draft_note_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftNoteEventBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Because id is assigned before each lookup, a break leaves it on the missing view; if
    // magicIndicator is absent, the error names magicIndicator and the later lookups never run.
    missingId: {
      id = R.id.btnSelect;
      ShadowLayout btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // MagicIndicator here is the class from the project's own view package, as imported above; a
      // view with this id of another class fails the cast with ClassCastException.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Taken as a plain View because it is only passed to LayCommonTitleBinding.bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; any other type throws ClassCastException after all
      // lookups succeed.
      return new ActivityDraftNoteEventBinding((FrameLayout) rootView, btnSelect, magicIndicator,
          title, binding_titleBar, tvSelect, viewPager);
    }
    // Only a break reaches this line, so id is the first missing view, turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
