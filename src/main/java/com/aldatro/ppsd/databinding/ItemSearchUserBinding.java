/*
 * Holds the views of one entry in a searched user list: a LinearLayout root with an ivAvatar
 * ImageView and a tvName TextView. bind looks up ivAvatar and then tvName, throwing for the first
 * one missing. inflate creates the layout, optionally attaches it to parent, and relies on bind
 * for those checks.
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

/**
 * UI界面 <br/>
 * 搜索 搜索用户列表
 * <p>
 */
public final class ItemSearchUserBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  public ItemSearchUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time leaves attach control with the attachToParent flag below.
    View root = inflater.inflate(2131558678, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When ivAvatar is missing, tvName is skipped and only ivAvatar is reported.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, 2131362532);
      if (ivAvatar == null) {
        id = 2131362532;
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, 2131363500);
      if (tvName == null) {
        id = 2131363500;
        break missingId;
      }

      return new ItemSearchUserBinding((LinearLayout) rootView, ivAvatar, tvName);
    }
    // The recorded id becomes a full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
