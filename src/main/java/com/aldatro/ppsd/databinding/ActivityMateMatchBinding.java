/*
 * Wraps the views of the activity_mate_match layout as typed final fields, covering gender
 * selector rows, a card pager with two layers behind it, and a shared title bar. Callers use
 * inflate, which always delegates to bind, or call bind on an existing root. bind resolves 23
 * children in order and stops at the first missing one with an exception naming its id. The title
 * bar is an included layout, so its view is wrapped in its own LayCommonTitleBinding and nested
 * here as that binding, not as a raw view.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ActivityMateMatchBinding {
  /**
   * The layout's root, returned by getRoot. bind casts it to FrameLayout without checking.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnGenderAll;

  @NonNull
  public final LinearLayout btnGenderFemale;

  @NonNull
  public final LinearLayout btnGenderMale;

  @NonNull
  public final ShadowLinearLayout btnShake;

  @NonNull
  public final FrameLayout bubbleArea;

  @NonNull
  public final ViewPager2 cardPager;

  @NonNull
  public final FrameLayout cardStackContainer;

  @NonNull
  public final RoundLayout fakeCardLayerBack;

  @NonNull
  public final RoundLayout fakeCardLayerFront;

  @NonNull
  public final ImageView ivGenderAll;

  @NonNull
  public final ImageView ivGenderFemale;

  @NonNull
  public final ImageView ivGenderMale;

  @NonNull
  public final ImageView ivSodaCan;

  @NonNull
  public final FrameLayout layGenderAllLeftMargin;

  @NonNull
  public final FrameLayout layGenderFemaleLeftMargin;

  @NonNull
  public final FrameLayout layGenderMaleLeftMargin;

  @NonNull
  public final LinearLayout layIndicator;

  @NonNull
  public final ImageView layWatermark;

  /**
   * Holds the nested binding for the included title bar. Its own child views are reached through
   * this object's fields, not found again here.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvGenderAll;

  @NonNull
  public final TextView tvGenderFemale;

  @NonNull
  public final TextView tvGenderMale;

  public ActivityMateMatchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnGenderAll, @NonNull LinearLayout btnGenderFemale,
      @NonNull LinearLayout btnGenderMale, @NonNull ShadowLinearLayout btnShake,
      @NonNull FrameLayout bubbleArea, @NonNull ViewPager2 cardPager,
      @NonNull FrameLayout cardStackContainer, @NonNull RoundLayout fakeCardLayerBack,
      @NonNull RoundLayout fakeCardLayerFront, @NonNull ImageView ivGenderAll,
      @NonNull ImageView ivGenderFemale, @NonNull ImageView ivGenderMale,
      @NonNull ImageView ivSodaCan, @NonNull FrameLayout layGenderAllLeftMargin,
      @NonNull FrameLayout layGenderFemaleLeftMargin, @NonNull FrameLayout layGenderMaleLeftMargin,
      @NonNull LinearLayout layIndicator, @NonNull ImageView layWatermark,
      @NonNull LayCommonTitleBinding titleBar, @NonNull RelativeLayout topBar,
      @NonNull TextView tvGenderAll, @NonNull TextView tvGenderFemale,
      @NonNull TextView tvGenderMale) {
    this.rootView = rootView;
    this.btnGenderAll = btnGenderAll;
    this.btnGenderFemale = btnGenderFemale;
    this.btnGenderMale = btnGenderMale;
    this.btnShake = btnShake;
    this.bubbleArea = bubbleArea;
    this.cardPager = cardPager;
    this.cardStackContainer = cardStackContainer;
    this.fakeCardLayerBack = fakeCardLayerBack;
    this.fakeCardLayerFront = fakeCardLayerFront;
    this.ivGenderAll = ivGenderAll;
    this.ivGenderFemale = ivGenderFemale;
    this.ivGenderMale = ivGenderMale;
    this.ivSodaCan = ivSodaCan;
    this.layGenderAllLeftMargin = layGenderAllLeftMargin;
    this.layGenderFemaleLeftMargin = layGenderFemaleLeftMargin;
    this.layGenderMaleLeftMargin = layGenderMaleLeftMargin;
    this.layIndicator = layIndicator;
    this.layWatermark = layWatermark;
    this.titleBar = titleBar;
    this.topBar = topBar;
    this.tvGenderAll = tvGenderAll;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and never attaches. With a null parent, the root's layout_* XML attributes
   * cannot be resolved against a container.
   */
  @NonNull
  public static ActivityMateMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMateMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets LayoutInflater build fitting layout params for the root, while false
    // defers adding it to the addView below.
    View root = inflater.inflate(R.layout.activity_mate_match, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a fresh binding for each call. Lookups run in field order, and the first missing view
   * ends the search.
   */
  @NonNull
  public static ActivityMateMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break jumps past the return with id still naming the failed lookup. Only the first
    // absent view is reported, even if several are absent.
    missingId: {
      id = R.id.btnGenderAll;
      LinearLayout btnGenderAll = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderAll == null) {
        break missingId;
      }

      id = R.id.btnGenderFemale;
      LinearLayout btnGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderFemale == null) {
        break missingId;
      }

      id = R.id.btnGenderMale;
      LinearLayout btnGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderMale == null) {
        break missingId;
      }

      id = R.id.btnShake;
      ShadowLinearLayout btnShake = ViewBindings.findChildViewById(rootView, id);
      if (btnShake == null) {
        break missingId;
      }

      id = R.id.bubbleArea;
      FrameLayout bubbleArea = ViewBindings.findChildViewById(rootView, id);
      if (bubbleArea == null) {
        break missingId;
      }

      id = R.id.cardPager;
      // This is the ViewPager2 class from androidx. A plain ViewPager under this id would fail the
      // typed assignment with ClassCastException.
      ViewPager2 cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      id = R.id.cardStackContainer;
      FrameLayout cardStackContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardStackContainer == null) {
        break missingId;
      }

      id = R.id.fakeCardLayerBack;
      RoundLayout fakeCardLayerBack = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardLayerBack == null) {
        break missingId;
      }

      id = R.id.fakeCardLayerFront;
      RoundLayout fakeCardLayerFront = ViewBindings.findChildViewById(rootView, id);
      if (fakeCardLayerFront == null) {
        break missingId;
      }

      // The three gender icons use snake_case ids while their fields are camelCase. A rename in
      // the layout must be matched here.
      id = R.id.iv_gender_all;
      ImageView ivGenderAll = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderAll == null) {
        break missingId;
      }

      id = R.id.iv_gender_female;
      ImageView ivGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderFemale == null) {
        break missingId;
      }

      id = R.id.iv_gender_male;
      ImageView ivGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderMale == null) {
        break missingId;
      }

      id = R.id.iv_soda_can;
      ImageView ivSodaCan = ViewBindings.findChildViewById(rootView, id);
      if (ivSodaCan == null) {
        break missingId;
      }

      id = R.id.layGenderAllLeftMargin;
      FrameLayout layGenderAllLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (layGenderAllLeftMargin == null) {
        break missingId;
      }

      id = R.id.layGenderFemaleLeftMargin;
      FrameLayout layGenderFemaleLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (layGenderFemaleLeftMargin == null) {
        break missingId;
      }

      id = R.id.layGenderMaleLeftMargin;
      FrameLayout layGenderMaleLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (layGenderMaleLeftMargin == null) {
        break missingId;
      }

      id = R.id.layIndicator;
      LinearLayout layIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layIndicator == null) {
        break missingId;
      }

      // Despite its lay prefix, this view is typed as ImageView, so the layout element under this
      // id must be an ImageView or a subclass.
      id = R.id.layWatermark;
      ImageView layWatermark = ViewBindings.findChildViewById(rootView, id);
      if (layWatermark == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Typed as plain View because it is the root of an included layout, which is handed whole to
      // the nested binding below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Whatever it does with missing children
      // inside the title bar happens in that call, not through this method's id tracking.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // id is reassigned after the nested bind, so a later failure still reports the correct view.
      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvGenderAll;
      TextView tvGenderAll = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAll == null) {
        break missingId;
      }

      id = R.id.tvGenderFemale;
      TextView tvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderFemale == null) {
        break missingId;
      }

      id = R.id.tvGenderMale;
      TextView tvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderMale == null) {
        break missingId;
      }

      // The nested binding, not the raw titleBar view, is passed on. The root cast fails with
      // ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityMateMatchBinding((FrameLayout) rootView, btnGenderAll, btnGenderFemale,
          btnGenderMale, btnShake, bubbleArea, cardPager, cardStackContainer, fakeCardLayerBack,
          fakeCardLayerFront, ivGenderAll, ivGenderFemale, ivGenderMale, ivSodaCan,
          layGenderAllLeftMargin, layGenderFemaleLeftMargin, layGenderMaleLeftMargin, layIndicator,
          layWatermark, binding_titleBar, topBar, tvGenderAll, tvGenderFemale, tvGenderMale);
    }
    // The message carries the full resource name, for example the app package followed by
    // ":id/topBar" when topBar is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so error handling around bind or inflate
    // must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
