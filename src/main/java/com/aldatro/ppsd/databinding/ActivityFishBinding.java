/*
 * Holds typed references to the views of the activity_fish layout, whose root is a FrameLayout.
 * inflate builds the layout and passes its root to bind. bind finds the eight required children in
 * id-name order and only then calls the constructor, so a finished instance has every field set.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityFishBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bgView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final FrameLayout layFishMoney;

  @NonNull
  public final LinearLayout layTop;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final TextView tvFishMoney;

  @NonNull
  public final TextView tvFishTime;

  /**
   * Keeps the given references unchecked; only bind confirms that each view exists.
   */
  public ActivityFishBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bgView,
      @NonNull ImageView btnExit, @NonNull ImageView btnSetting, @NonNull FrameLayout layFishMoney,
      @NonNull LinearLayout layTop, @NonNull TextView onlineCount, @NonNull TextView tvFishMoney,
      @NonNull TextView tvFishTime) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnExit = btnExit;
    this.btnSetting = btnSetting;
    this.layFishMoney = layFishMoney;
    this.layTop = layTop;
    this.onlineCount = onlineCount;
    this.tvFishMoney = tvFishMoney;
    this.tvFishTime = tvFishTime;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root rather than parent.
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFishBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of id name. So if both lay_top and tv_fish_time are
    // absent, id holds R.id.lay_top when the block is left, and only that one is reported.
    missingId: {
      id = R.id.bg_view;
      FrameLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      // A view found under btn_exit that is not an ImageView throws ClassCastException at this
      // assignment instead of being reported as missing.
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.lay_fish_money;
      FrameLayout layFishMoney = ViewBindings.findChildViewById(rootView, id);
      if (layFishMoney == null) {
        break missingId;
      }

      id = R.id.lay_top;
      LinearLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.online_count;
      TextView onlineCount = ViewBindings.findChildViewById(rootView, id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.tv_fish_money;
      TextView tvFishMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvFishMoney == null) {
        break missingId;
      }

      id = R.id.tv_fish_time;
      TextView tvFishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFishTime == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view given to bind is not a FrameLayout.
      return new ActivityFishBinding((FrameLayout) rootView, bgView, btnExit, btnSetting,
          layFishMoney, layTop, onlineCount, tvFishMoney, tvFishTime);
    }
    // Converts the int id to its package:type/entry name, so the message shows, for instance,
    // id/tv_fish_money rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
