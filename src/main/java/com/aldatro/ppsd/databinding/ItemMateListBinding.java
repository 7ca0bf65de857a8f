/*
 * Keeps direct references to every required view of the item_mate_list layout, so code filling a
 * list item can set its text and images without repeated lookups. inflate builds the layout from
 * resources, adds it to the parent only when asked, and hands the new root to bind. bind finds
 * each child by id in a fixed order. It either builds the holder from all of them or throws,
 * naming the first id it could not find. The constructor sets every reference once and the fields
 * are final.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

/**
 * Final, with public final fields, so the set of views a holder points at cannot change after
 * construction.
 */
public final class ItemMateListBinding {
  /**
   * The item's top-level LinearLayout; bind obtains it by casting the view it was given, not by
   * looking it up.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView heatCount;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivMateType;

  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final RoundLinearLayout layAuditStatus;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final FrameLayout layBorderMonsoon;

  @NonNull
  public final FrameLayout layBorderOfficial;

  @NonNull
  public final RoundLayout layCover;

  @NonNull
  public final FrameLayout layMask;

  @NonNull
  public final RoundLinearLayout layMateType;

  @NonNull
  public final RoundLinearLayout layMonsoon;

  @NonNull
  public final RoundLinearLayout layOfficial;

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

  public ItemMateListBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView heatCount, @NonNull ImageView ivAvatar, @NonNull ImageView ivGender,
      @NonNull ImageView ivMateType, @NonNull RoundLinearLayout lay,
      @NonNull RoundLinearLayout layAuditStatus, @NonNull RoundLayout layAvatar,
      @NonNull FrameLayout layBorderMonsoon, @NonNull FrameLayout layBorderOfficial,
      @NonNull RoundLayout layCover, @NonNull FrameLayout layMask,
      @NonNull RoundLinearLayout layMateType, @NonNull RoundLinearLayout layMonsoon,
      @NonNull RoundLinearLayout layOfficial, @NonNull ImageView mateCover,
      @NonNull TextView nickName, @NonNull TextView tvLocation, @NonNull TextView tvMateName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.content = content;
    this.heatCount = heatCount;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivMateType = ivMateType;
    this.lay = lay;
    this.layAuditStatus = layAuditStatus;
    this.layAvatar = layAvatar;
    this.layBorderMonsoon = layBorderMonsoon;
    this.layBorderOfficial = layBorderOfficial;
    this.layCover = layCover;
    this.layMask = layMask;
    this.layMateType = layMateType;
    this.layMonsoon = layMonsoon;
    this.layOfficial = layOfficial;
    this.mateCover = mateCover;
    this.nickName = nickName;
    this.tvLocation = tvLocation;
    this.tvMateName = tvMateName;
    this.tvTime = tvTime;
  }

  /**
   * Returns rootView, the view a caller adds to a hierarchy.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false even when attaching, because with true the inflater
   * would return the parent instead of the new item that bind expects. The parent still supplies
   * layout parameters for the item's root.
   */
  @NonNull
  public static ItemMateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mate_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, stopping at the first null.
   * For example, if content through layCover are found but layMask is not, id is left at
   * R.id.layMask, the lookups after it never run, and the thrown message names that id. With all
   * children present the holder is returned and the error path is never reached.
   */
  @NonNull
  public static ItemMateListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The only normal exit is the return at the end of this block; every break skips it and falls
    // through to the error path below.
    missingId: {
      // Each id is assigned before its lookup so that a break leaves it naming the view that
      // failed; the order of these checks decides which id is reported when several are missing.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.heatCount;
      TextView heatCount = ViewBindings.findChildViewById(rootView, id);
      if (heatCount == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.ivMateType;
      ImageView ivMateType = ViewBindings.findChildViewById(rootView, id);
      if (ivMateType == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.layAuditStatus;
      RoundLinearLayout layAuditStatus = ViewBindings.findChildViewById(rootView, id);
      if (layAuditStatus == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layBorderMonsoon;
      FrameLayout layBorderMonsoon = ViewBindings.findChildViewById(rootView, id);
      if (layBorderMonsoon == null) {
        break missingId;
      }

      id = R.id.layBorderOfficial;
      FrameLayout layBorderOfficial = ViewBindings.findChildViewById(rootView, id);
      if (layBorderOfficial == null) {
        break missingId;
      }

      id = R.id.layCover;
      RoundLayout layCover = ViewBindings.findChildViewById(rootView, id);
      if (layCover == null) {
        break missingId;
      }

      id = R.id.layMask;
      FrameLayout layMask = ViewBindings.findChildViewById(rootView, id);
      if (layMask == null) {
        break missingId;
      }

      id = R.id.layMateType;
      RoundLinearLayout layMateType = ViewBindings.findChildViewById(rootView, id);
      if (layMateType == null) {
        break missingId;
      }

      id = R.id.layMonsoon;
      RoundLinearLayout layMonsoon = ViewBindings.findChildViewById(rootView, id);
      if (layMonsoon == null) {
        break missingId;
      }

      id = R.id.layOfficial;
      RoundLinearLayout layOfficial = ViewBindings.findChildViewById(rootView, id);
      if (layOfficial == null) {
        break missingId;
      }

      id = R.id.mateCover;
      ImageView mateCover = ViewBindings.findChildViewById(rootView, id);
      if (mateCover == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMateName;
      TextView tvMateName = ViewBindings.findChildViewById(rootView, id);
      if (tvMateName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new ItemMateListBinding((LinearLayout) rootView, content, heatCount, ivAvatar,
          ivGender, ivMateType, lay, layAuditStatus, layAvatar, layBorderMonsoon, layBorderOfficial,
          layCover, layMask, layMateType, layMonsoon, layOfficial, mateCover, nickName, tvLocation,
          tvMateName, tvTime);
    }
    // Turns the numeric id into a readable "package:type/entry" name for the message, e.g.
    // "com.aldatro.ppsd:id/tvTime". An id unknown to these resources would throw here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, not as a null return, so
    // callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
