/*
 * Binds one followed-user item of the square screen: a LinearLayout root with an ivAvatar
 * ImageView, a layAvatar FrameLayout, a name view of the project's Text type and a redDot
 * RoundLayout. bind looks up the four children in that order and throws for the first missing one.
 * inflate creates the layout and delegates to bind, so both routes share the same checks.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.Text;

/**
 * UI界面 <br/>
 * 广场界面 已关注用户界面
 * <p>
 */
public final class ItemSquareFollowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final FrameLayout layAvatar;

  @NonNull
  public final Text name;

  @NonNull
  public final RoundLayout redDot;

  public ItemSquareFollowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull FrameLayout layAvatar, @NonNull Text name, @NonNull RoundLayout redDot) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.name = name;
    this.redDot = redDot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters but never attaches. That is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558681, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run ivAvatar, layAvatar, name, redDot. If ivAvatar and layAvatar are found but
      // name is missing, the exception names name and redDot is never searched.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, 2131362532);
      if (ivAvatar == null) {
        id = 2131362532;
        break missingId;
      }

      // layAvatar is typed FrameLayout here, so the view under this id must be a FrameLayout or a
      // subclass of it.
      FrameLayout layAvatar = ViewBindings.findChildViewById(rootView, 2131362643);
      if (layAvatar == null) {
        id = 2131362643;
        break missingId;
      }

      Text name = ViewBindings.findChildViewById(rootView, 2131362964);
      if (name == null) {
        id = 2131362964;
        break missingId;
      }

      RoundLayout redDot = ViewBindings.findChildViewById(rootView, 2131363091);
      if (redDot == null) {
        id = 2131363091;
        break missingId;
      }

      return new ItemSquareFollowBinding((LinearLayout) rootView, ivAvatar, layAvatar, name,
          redDot);
    }
    // Only the first missing id reaches this line, since the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
