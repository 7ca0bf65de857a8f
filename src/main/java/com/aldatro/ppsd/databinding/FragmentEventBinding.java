/*
 * Holds typed references for the fragment_event layout: a FrameLayout root with eight required
 * children. One child is an included block, which is wrapped in its own LayKidModeBinding. inflate
 * builds the tree and passes its root to bind. bind looks up the ids in a fixed order and throws a
 * NullPointerException that names the first absent one. The constructor runs only after all eight
 * resolve, so callers can use every field without null checks.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentEventBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundLinearLayout btnOrder;

  /**
   * Holds the binding for the block found under lay_kid_mode. Views inside that block are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final LayKidModeBinding layKidMode;

  /**
   * layMagicIndicator and magicIndicator are each looked up from the root by their own id, so both
   * must exist in the layout.
   */
  @NonNull
  public final FrameLayout layMagicIndicator;

  @NonNull
  public final RelativeLayout laySearch;

  @NonNull
  public final LinearLayout layTop;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentEventBinding(@NonNull FrameLayout rootView,
      @NonNull RoundLinearLayout btnOrder, @NonNull LayKidModeBinding layKidMode,
      @NonNull FrameLayout layMagicIndicator, @NonNull RelativeLayout laySearch,
      @NonNull LinearLayout layTop, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView tvOrder, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.layKidMode = layKidMode;
    this.layMagicIndicator = layMagicIndicator;
    this.laySearch = laySearch;
    this.layTop = layTop;
    this.magicIndicator = magicIndicator;
    this.tvOrder = tvOrder;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. Attachment, if requested, is done below with addView
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_order;
      RoundLinearLayout btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      // This raw view is only checked for presence. It is converted by LayKidModeBinding.bind
      // before the next lookup, and any exception from that call propagates ahead of the later
      // ids.
      id = R.id.lay_kid_mode;
      View layKidMode = ViewBindings.findChildViewById(rootView, id);
      if (layKidMode == null) {
        break missingId;
      }
      LayKidModeBinding binding_layKidMode = LayKidModeBinding.bind(layKidMode);

      id = R.id.lay_magic_indicator;
      FrameLayout layMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layMagicIndicator == null) {
        break missingId;
      }

      id = R.id.lay_search;
      RelativeLayout laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.lay_top;
      LinearLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      // With both magic_indicator and tv_order missing, magic_indicator is the one named, because
      // it is checked first.
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // viewPager is checked last, so its absence is reported only when the seven earlier ids all
      // resolved.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting requires a FrameLayout root; another type throws ClassCastException.
      return new FragmentEventBinding((FrameLayout) rootView, btnOrder, binding_layKidMode,
          layMagicIndicator, laySearch, layTop, magicIndicator, tvOrder, viewPager);
    }
    // getResourceName turns the failing id into a name such as "com.aldatro.ppsd:id/btn_order" for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
