/*
 * Holds references to the views of the item_mate_match_bubble_node layout, whose root is a
 * FrameLayout. inflate builds the layout, optionally adds it to the parent, and passes the root to
 * bind. bind finds each required child by id in a fixed order and throws naming the first one
 * missing.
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

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/**
 * rootView and rootBubble refer to the same FrameLayout, so changes made through either field
 * affect the same view.
 */
public final class ItemMateMatchBubbleNodeBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final FrameLayout layAvatarGroup;

  @NonNull
  public final RoundLayout layGender;

  @NonNull
  public final RoundLayout layNameInner;

  @NonNull
  public final FrameLayout rootBubble;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSlogan;

  public ItemMateMatchBubbleNodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivGender, @NonNull FrameLayout layAvatarGroup,
      @NonNull RoundLayout layGender, @NonNull RoundLayout layNameInner,
      @NonNull FrameLayout rootBubble, @NonNull TextView tvName, @NonNull TextView tvSlogan) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.layAvatarGroup = layAvatarGroup;
    this.layGender = layGender;
    this.layNameInner = layNameInner;
    this.rootBubble = rootBubble;
    this.tvName = tvName;
    this.tvSlogan = tvSlogan;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateMatchBubbleNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new bubble rather than the parent; a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_mate_match_bubble_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateMatchBubbleNodeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Any break leaves this block with id naming the view just looked up and jumps past the return
    // to the exception.
    missingId: {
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

      id = R.id.layAvatarGroup;
      FrameLayout layAvatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (layAvatarGroup == null) {
        break missingId;
      }

      id = R.id.layGender;
      RoundLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
        break missingId;
      }

      id = R.id.layNameInner;
      RoundLayout layNameInner = ViewBindings.findChildViewById(rootView, id);
      if (layNameInner == null) {
        break missingId;
      }

      // The bubble is the root view itself, so it is cast rather than searched for, and no id is
      // set or checked for it. A root that is not a FrameLayout throws ClassCastException here,
      // before tvName and tvSlogan are looked up.
      FrameLayout rootBubble = (FrameLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      return new ItemMateMatchBubbleNodeBinding((FrameLayout) rootView, ivAvatar, ivGender,
          layAvatarGroup, layGender, layNameInner, rootBubble, tvName, tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported with its resource name, so a null tvSlogan yields a message
    // ending in id/tvSlogan.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
