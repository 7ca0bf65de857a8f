/*
 * Holds typed references to the views of the activity_fish_home layout, rooted in a
 * RelativeLayout, plus a nested LayCommonTitleBinding for the title bar. The inflate overloads
 * build the layout and pass its root to bind. bind checks the twenty-one required ids, builds the
 * nested binding when it reaches title_bar, and constructs the instance only when all were found.
 * The fields are final and set once, so an instance belongs to exactly one view tree.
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

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityFishHomeBinding {
  /**
   * The exact view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgCenterFish;

  @NonNull
  public final RoundLayout btnEnd;

  @NonNull
  public final ImageView btnJumpFishChat;

  @NonNull
  public final LinearLayout btnSeeReport;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final RoundLayout btnStart;

  @NonNull
  public final TextView fishCount;

  @NonNull
  public final TextView fishNumber;

  @NonNull
  public final TextView fishTime;

  @NonNull
  public final ImageView ivGifFish;

  @NonNull
  public final FrameLayout layBottom;

  @NonNull
  public final LinearLayout layBottomEnd;

  @NonNull
  public final LinearLayout layBottomStart;

  @NonNull
  public final FrameLayout layCenterFish;

  @NonNull
  public final LinearLayout layStartTime;

  @NonNull
  public final TextView startMoney;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ImageView textTip1;

  @NonNull
  public final ImageView textTip2;

  /**
   * A nested binding, not a view; the title bar's children are reached through it, and it was
   * built from the view found at title_bar.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvCompleteStatus;

  /**
   * Parameters follow the same id-name order as the lookups in bind, which places titleBar between
   * textTip2 and tvCompleteStatus. A caller passing them by position must keep that order, since
   * nothing is checked here.
   */
  public ActivityFishHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgCenterFish,
      @NonNull RoundLayout btnEnd, @NonNull ImageView btnJumpFishChat,
      @NonNull LinearLayout btnSeeReport, @NonNull ImageView btnSetting,
      @NonNull RoundLayout btnStart, @NonNull TextView fishCount, @NonNull TextView fishNumber,
      @NonNull TextView fishTime, @NonNull ImageView ivGifFish, @NonNull FrameLayout layBottom,
      @NonNull LinearLayout layBottomEnd, @NonNull LinearLayout layBottomStart,
      @NonNull FrameLayout layCenterFish, @NonNull LinearLayout layStartTime,
      @NonNull TextView startMoney, @NonNull TextView startTime, @NonNull ImageView textTip1,
      @NonNull ImageView textTip2, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvCompleteStatus) {
    this.rootView = rootView;
    this.bgCenterFish = bgCenterFish;
    this.btnEnd = btnEnd;
    this.btnJumpFishChat = btnJumpFishChat;
    this.btnSeeReport = btnSeeReport;
    this.btnSetting = btnSetting;
    this.btnStart = btnStart;
    this.fishCount = fishCount;
    this.fishNumber = fishNumber;
    this.fishTime = fishTime;
    this.ivGifFish = ivGifFish;
    this.layBottom = layBottom;
    this.layBottomEnd = layBottomEnd;
    this.layBottomStart = layBottomStart;
    this.layCenterFish = layCenterFish;
    this.layStartTime = layStartTime;
    this.startMoney = startMoney;
    this.startTime = startTime;
    this.textTip1 = textTip1;
    this.textTip2 = textTip2;
    this.titleBar = titleBar;
    this.tvCompleteStatus = tvCompleteStatus;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFishHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_ attributes have nothing to build layout
    // params from and the root gets none from the file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFishHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so root is the layout root that bind expects;
    // parent only supplies layout params. attachToParent true requires a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fish_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts any root whose tree contains the required ids. Lookups go in alphabetical order of id
   * name, so among several absent views the alphabetically first is the one reported.
   */
  @NonNull
  public static ActivityFishHomeBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_center_fish;
      // The cast to the declared type happens at this assignment, so a view of another class under
      // bg_center_fish throws ClassCastException instead of being reported as missing.
      ImageView bgCenterFish = ViewBindings.findChildViewById(rootView, id);
      if (bgCenterFish == null) {
        break missingId;
      }

      id = R.id.btn_end;
      RoundLayout btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btn_jump_fish_chat;
      ImageView btnJumpFishChat = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpFishChat == null) {
        break missingId;
      }

      id = R.id.btn_see_report;
      LinearLayout btnSeeReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeReport == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_start;
      RoundLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.fish_count;
      TextView fishCount = ViewBindings.findChildViewById(rootView, id);
      if (fishCount == null) {
        break missingId;
      }

      id = R.id.fish_number;
      TextView fishNumber = ViewBindings.findChildViewById(rootView, id);
      if (fishNumber == null) {
        break missingId;
      }

      id = R.id.fish_time;
      TextView fishTime = ViewBindings.findChildViewById(rootView, id);
      if (fishTime == null) {
        break missingId;
      }

      id = R.id.iv_gif_fish;
      ImageView ivGifFish = ViewBindings.findChildViewById(rootView, id);
      if (ivGifFish == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      FrameLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_bottom_end;
      LinearLayout layBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (layBottomEnd == null) {
        break missingId;
      }

      id = R.id.lay_bottom_start;
      LinearLayout layBottomStart = ViewBindings.findChildViewById(rootView, id);
      if (layBottomStart == null) {
        break missingId;
      }

      id = R.id.lay_center_fish;
      FrameLayout layCenterFish = ViewBindings.findChildViewById(rootView, id);
      if (layCenterFish == null) {
        break missingId;
      }

      id = R.id.lay_start_time;
      LinearLayout layStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layStartTime == null) {
        break missingId;
      }

      id = R.id.start_money;
      TextView startMoney = ViewBindings.findChildViewById(rootView, id);
      if (startMoney == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.text_tip1;
      ImageView textTip1 = ViewBindings.findChildViewById(rootView, id);
      if (textTip1 == null) {
        break missingId;
      }

      id = R.id.text_tip2;
      ImageView textTip2 = ViewBindings.findChildViewById(rootView, id);
      if (textTip2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept as a plain View because it is only passed to LayCommonTitleBinding.bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built before tv_complete_status is looked up. If that id is then
      // absent, this binding is dropped along with the thrown exception.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_complete_status;
      TextView tvCompleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout, even after
      // every lookup succeeded.
      return new ActivityFishHomeBinding((RelativeLayout) rootView, bgCenterFish, btnEnd,
          btnJumpFishChat, btnSeeReport, btnSetting, btnStart, fishCount, fishNumber, fishTime,
          ivGifFish, layBottom, layBottomEnd, layBottomStart, layCenterFish, layStartTime,
          startMoney, startTime, textTip1, textTip2, binding_titleBar, tvCompleteStatus);
    }
    // Turns the int id into its package:type/entry name. For example, if only tv_complete_status
    // is absent, the message names id/tv_complete_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
