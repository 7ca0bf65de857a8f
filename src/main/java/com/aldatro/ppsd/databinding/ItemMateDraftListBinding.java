/*
 * Binds the item_mate_draft_list layout: a LinearLayout root with avatar, gender, type, selection
 * and cover images, several rounded containers, and texts for content, nickname, location, name
 * and time. inflate builds the tree and passes its root to bind, which looks up all fourteen
 * children in a fixed order and builds the binding only if every one exists; otherwise it throws
 * naming the first absent id. Callers read the public fields directly, and none of them is ever
 * reassigned.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemMateDraftListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivMateType;

  @NonNull
  public final ImageView ivSelectState;

  /**
   * Unlike the avatar popup binding, lay here is a descendant found by id, so it is a separate
   * view from rootView.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLayout layCover;

  @NonNull
  public final RoundLinearLayout layMateType;

  @NonNull
  public final ImageView mateCover;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMateName;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores fifteen references, the root plus fourteen children, with no checks of its own;
   * arguments must come in this exact order, since several share a type and a swap would still
   * compile.
   */
  public ItemMateDraftListBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivGender, @NonNull ImageView ivMateType,
      @NonNull ImageView ivSelectState, @NonNull RoundLinearLayout lay,
      @NonNull RoundLayout layAvatar, @NonNull RoundLayout layCover,
      @NonNull RoundLinearLayout layMateType, @NonNull ImageView mateCover,
      @NonNull TextView nickName, @NonNull TextView tvLocation, @NonNull TextView tvMateName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivMateType = ivMateType;
    this.ivSelectState = ivSelectState;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layCover = layCover;
    this.layMateType = layMateType;
    this.mateCover = mateCover;
    this.nickName = nickName;
    this.tvLocation = tvLocation;
    this.tvMateName = tvMateName;
    this.tvTime = tvTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateDraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attachment is left to the explicit addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mate_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateDraftListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The id constant is read from the Lottie library's R class rather than the app's; only its
      // integer value matters to the lookup.
      id = com.airbnb.lottie.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_mate_type;
      ImageView ivMateType = ViewBindings.findChildViewById(rootView, id);
      if (ivMateType == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      // The result is cast to the variable's type, so a view with this id that is not a
      // RoundLinearLayout throws ClassCastException instead of reaching the missing-id report.
      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_cover;
      RoundLayout layCover = ViewBindings.findChildViewById(rootView, id);
      if (layCover == null) {
        break missingId;
      }

      id = R.id.lay_mate_type;
      RoundLinearLayout layMateType = ViewBindings.findChildViewById(rootView, id);
      if (layMateType == null) {
        break missingId;
      }

      id = R.id.mate_cover;
      ImageView mateCover = ViewBindings.findChildViewById(rootView, id);
      if (mateCover == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_mate_name;
      TextView tvMateName = ViewBindings.findChildViewById(rootView, id);
      if (tvMateName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a root of another type throws ClassCastException
      // even after all fourteen children were found.
      return new ItemMateDraftListBinding((LinearLayout) rootView, content, ivAvatar, ivGender,
          ivMateType, ivSelectState, lay, layAvatar, layCover, layMateType, mateCover, nickName,
          tvLocation, tvMateName, tvTime);
    }
    // Only a break reaches here, so id names the first failure: a tree lacking both tv_location
    // and tv_time reports tv_location, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
