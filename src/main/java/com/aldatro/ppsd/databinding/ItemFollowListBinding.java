/*
 * Holds typed references to the seven required views of item_follow_list, plus its LinearLayout
 * root. The three-argument inflate lets a caller pass a parent only for layout params and attach
 * later. bind checks the ids in field order, casting each result to its declared type, and throws
 * NullPointerException naming the first id it can't find.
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
import com.lihang.ShadowLayout;

public final class ItemFollowListBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnFollow and tvFollow are separate required ids of different types, ShadowLayout and
   * TextView.
   */
  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed as the project's RoundLayout; another class under layTip throws ClassCastException in
   * bind.
   */
  @NonNull
  public final RoundLayout layTip;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tvFollow;

  public ItemFollowListBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnFollow, @NonNull TextView content, @NonNull ImageView ivAvatar, @NonNull RoundLayout layTip, @NonNull TextView name, @NonNull TextView tipContent, @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.layTip = layTip;
    this.name = name;
    this.tipContent = tipContent;
    this.tvFollow = tvFollow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it.
    View root = inflater.inflate(R.layout.item_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFollow;
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      // This is the app's R.id.content, a different id from android.R.id.content, the frame an
      // activity's content sits in.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layTip;
      RoundLayout layTip = ViewBindings.findChildViewById(rootView, id);
      if (layTip == null) {
        break missingId;
      }

      // name and tipContent are looked up after layTip, so if layTip is missing their presence is
      // never checked.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tipContent;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemFollowListBinding((LinearLayout) rootView, btnFollow, content, ivAvatar, layTip, name, tipContent, tvFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // e.g. with no tvFollow the message ends in id/tvFollow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
