/*
 * Holds typed references to the views of the R.layout.activity_personal_profile_setting layout,
 * whose root is a RelativeLayout. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each child view by resource ID in a fixed order and hands
 * all of them to the constructor. If a lookup returns null, bind stops at that ID and throws a
 * NullPointerException naming it, so a binding that bind returns has every field set.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.PullScrollView;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.Text;

public final class ActivityPersonalProfileSettingBinding {
  /**
   * The top of the bound tree. bind casts the view it receives to RelativeLayout, so binding a
   * tree with a different root class throws ClassCastException, and only after every child lookup
   * has succeeded.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImg;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final RoundLinearLayout btnEditBackground;

  @NonNull
  public final HorizontalScrollView hsvLabel;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivAvatarFrameTip;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RelativeLayout layAvatarFrame;

  @NonNull
  public final FrameLayout layBirthdate;

  @NonNull
  public final FrameLayout layCode;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final FrameLayout layGender;

  @NonNull
  public final FrameLayout layLabel;

  @NonNull
  public final LinearLayout layLabelContainer;

  @NonNull
  public final FrameLayout layNickname;

  @NonNull
  public final RoundLayout layProgress;

  @NonNull
  public final FrameLayout layRegion;

  @NonNull
  public final RelativeLayout layTop;

  /**
   * Holds a RoundLayout view, not a number; bind finds it under R.id.progress_width.
   */
  @NonNull
  public final RoundLayout progressWidth;

  /**
   * Typed as the custom PullScrollView, so bind's lookup for R.id.scrollView casts to that class.
   * A plain ScrollView under the same ID would throw ClassCastException rather than be reported as
   * missing.
   */
  @NonNull
  public final PullScrollView scrollView;

  @NonNull
  public final TextView tipAvatarFrame;

  @NonNull
  public final TextView tipBirthdate;

  @NonNull
  public final TextView tipGender;

  /**
   * Typed as the project's Text class rather than TextView, as tvProgress is, so the lookups for
   * tipNickname and tv_progress cast to Text.
   */
  @NonNull
  public final Text tipNickname;

  @NonNull
  public final TextView tvAvatarFrameStatus;

  @NonNull
  public final TextView tvBirthdate;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final Text tvProgress;

  @NonNull
  public final TextView tvRegion;

  public ActivityPersonalProfileSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImg, @NonNull LinearLayout btnBack,
      @NonNull RoundLinearLayout btnEditBackground, @NonNull HorizontalScrollView hsvLabel,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivAvatarFrameTip, @NonNull RoundLayout layAvatar,
      @NonNull RelativeLayout layAvatarFrame, @NonNull FrameLayout layBirthdate,
      @NonNull FrameLayout layCode, @NonNull FrameLayout layContent, @NonNull FrameLayout layGender,
      @NonNull FrameLayout layLabel, @NonNull LinearLayout layLabelContainer,
      @NonNull FrameLayout layNickname, @NonNull RoundLayout layProgress,
      @NonNull FrameLayout layRegion, @NonNull RelativeLayout layTop,
      @NonNull RoundLayout progressWidth, @NonNull PullScrollView scrollView,
      @NonNull TextView tipAvatarFrame, @NonNull TextView tipBirthdate, @NonNull TextView tipGender,
      @NonNull Text tipNickname, @NonNull TextView tvAvatarFrameStatus,
      @NonNull TextView tvBirthdate, @NonNull TextView tvCode, @NonNull TextView tvContent,
      @NonNull TextView tvGender, @NonNull TextView tvLabel, @NonNull TextView tvNickname,
      @NonNull Text tvProgress, @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.backgroundImg = backgroundImg;
    this.btnBack = btnBack;
    this.btnEditBackground = btnEditBackground;
    this.hsvLabel = hsvLabel;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivAvatarFrameTip = ivAvatarFrameTip;
    this.layAvatar = layAvatar;
    this.layAvatarFrame = layAvatarFrame;
    this.layBirthdate = layBirthdate;
    this.layCode = layCode;
    this.layContent = layContent;
    this.layGender = layGender;
    this.layLabel = layLabel;
    this.layLabelContainer = layLabelContainer;
    this.layNickname = layNickname;
    this.layProgress = layProgress;
    this.layRegion = layRegion;
    this.layTop = layTop;
    this.progressWidth = progressWidth;
    this.scrollView = scrollView;
    this.tipAvatarFrame = tipAvatarFrame;
    this.tipBirthdate = tipBirthdate;
    this.tipGender = tipGender;
    this.tipNickname = tipNickname;
    this.tvAvatarFrameStatus = tvAvatarFrameStatus;
    this.tvBirthdate = tvBirthdate;
    this.tvCode = tvCode;
    this.tvContent = tvContent;
    this.tvGender = tvGender;
    this.tvLabel = tvLabel;
    this.tvNickname = tvNickname;
    this.tvProgress = tvProgress;
    this.tvRegion = tvRegion;
  }

  /**
   * Returns the same RelativeLayout that bind received, so this is the view to add to a window or
   * parent, not any child field.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no layout params for the root from its
   * layout_* attributes, and the root is attached nowhere until the caller adds getRoot().
   */
  @NonNull
  public static ActivityPersonalProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Here parent only lets LayoutInflater build
    // layout params for the root, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_personal_profile_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, because parent.addView is called
    // unguarded. For example, inflate(inflater, null, true) throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the layout's own root, never parent, so the cast in bind is applied to
    // that root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalProfileSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the message after the block reports.
    int id;
    // Labeled block: any lookup that returns null breaks out and skips the constructor. The
    // block's only normal exit is the return at its end, so code after it runs only on failure.
    missingId: {
      // Each step sets id before its lookup, so on a break id names the view just searched. For
      // example, if btn_back is absent but backgroundImg is present, id equals R.id.btn_back when
      // the block exits.
      id = R.id.backgroundImg;
      // findChildViewById searches the children of rootView and their subtrees. The result is cast
      // to the declared type, so a view with the right ID but the wrong class throws
      // ClassCastException here instead of breaking out.
      ImageView backgroundImg = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImg == null) {
        break missingId;
      }

      id = R.id.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_edit_background;
      RoundLinearLayout btnEditBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBackground == null) {
        break missingId;
      }

      id = R.id.hsv_label;
      HorizontalScrollView hsvLabel = ViewBindings.findChildViewById(rootView, id);
      if (hsvLabel == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_avatar_frame_tip;
      ImageView ivAvatarFrameTip = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrameTip == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar_frame;
      RelativeLayout layAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarFrame == null) {
        break missingId;
      }

      id = R.id.lay_birthdate;
      FrameLayout layBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (layBirthdate == null) {
        break missingId;
      }

      id = R.id.lay_code;
      FrameLayout layCode = ViewBindings.findChildViewById(rootView, id);
      if (layCode == null) {
        break missingId;
      }

      id = R.id.lay_content;
      FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_gender;
      FrameLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
        break missingId;
      }

      id = R.id.lay_label;
      FrameLayout layLabel = ViewBindings.findChildViewById(rootView, id);
      if (layLabel == null) {
        break missingId;
      }

      id = R.id.lay_label_container;
      LinearLayout layLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (layLabelContainer == null) {
        break missingId;
      }

      id = R.id.lay_nickname;
      FrameLayout layNickname = ViewBindings.findChildViewById(rootView, id);
      if (layNickname == null) {
        break missingId;
      }

      id = R.id.lay_progress;
      RoundLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      id = R.id.lay_region;
      FrameLayout layRegion = ViewBindings.findChildViewById(rootView, id);
      if (layRegion == null) {
        break missingId;
      }

      id = R.id.lay_top;
      RelativeLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.progress_width;
      RoundLayout progressWidth = ViewBindings.findChildViewById(rootView, id);
      if (progressWidth == null) {
        break missingId;
      }

      // The implicit cast here is to PullScrollView, so the view under R.id.scrollView must be
      // that class or a subclass.
      id = R.id.scrollView;
      PullScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tipAvatarFrame;
      TextView tipAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (tipAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tipBirthdate;
      TextView tipBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tipBirthdate == null) {
        break missingId;
      }

      id = R.id.tipGender;
      TextView tipGender = ViewBindings.findChildViewById(rootView, id);
      if (tipGender == null) {
        break missingId;
      }

      // Cast to Text; a plain TextView under R.id.tipNickname would fail this assignment.
      id = R.id.tipNickname;
      Text tipNickname = ViewBindings.findChildViewById(rootView, id);
      if (tipNickname == null) {
        break missingId;
      }

      id = R.id.tv_avatar_frame_status;
      TextView tvAvatarFrameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarFrameStatus == null) {
        break missingId;
      }

      id = R.id.tv_birthdate;
      TextView tvBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdate == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      Text tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The cast of rootView to RelativeLayout is the
      // last check, and a root of another class fails here despite its children being present.
      return new ActivityPersonalProfileSettingBinding((RelativeLayout) rootView, backgroundImg,
          btnBack, btnEditBackground, hsvLabel, ivAvatar, ivAvatarFrame, ivAvatarFrameTip,
          layAvatar, layAvatarFrame, layBirthdate, layCode, layContent, layGender, layLabel,
          layLabelContainer, layNickname, layProgress, layRegion, layTop, progressWidth, scrollView,
          tipAvatarFrame, tipBirthdate, tipGender, tipNickname, tvAvatarFrameStatus, tvBirthdate,
          tvCode, tvContent, tvGender, tvLabel, tvNickname, tvProgress, tvRegion);
    }
    // Reached only after a break. getResourceName turns the int ID still held in id into its
    // package:type/entry name, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so inflate passes it on without declaring it. Only the
    // first missing ID in lookup order is named, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
