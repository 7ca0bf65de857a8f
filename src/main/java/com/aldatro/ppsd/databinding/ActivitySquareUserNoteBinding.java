/*
 * Holds typed references to activity_square_user_note: an included title bar, an avatar row with
 * image and name, and a refreshable list. inflate adds the root to parent only when attachToParent
 * is set, then calls bind. bind wraps titleBar in LayCommonTitleBinding before checking the other
 * five ids in order. The first id not found stops the checks and is reported by resource name in a
 * NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySquareUserNoteBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A binding rather than a view, so the title bar's own views are reached through its fields.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  /**
   * layAvatar, userAvatar and userName are three separate required ids; bind fails if any is
   * missing, even when the others exist.
   */
  @NonNull
  public final LinearLayout layAvatar;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  public ActivitySquareUserNoteBinding(@NonNull LinearLayout rootView, @NonNull LayCommonTitleBinding titleBar, @NonNull LinearLayout layAvatar, @NonNull SmartRefreshLayout layRefresh, @NonNull RecyclerView rv, @NonNull ImageView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layAvatar = layAvatar;
    this.layRefresh = layRefresh;
    this.rv = rv;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySquareUserNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySquareUserNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_square_user_note, parent, false);
    if (attachToParent) {
      // Only with attachToParent true; a null parent there throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySquareUserNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      // Fetched as a plain View, since only the nested binding is stored.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.layAvatar;
      LinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      // Cast to SmartRefreshLayout, so another class under layRefresh throws ClassCastException.
      id = R.id.layRefresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivitySquareUserNoteBinding((LinearLayout) rootView, binding_titleBar, layAvatar, layRefresh, rv, userAvatar, userName);
    }
    // If only userName is missing, id is R.id.userName here and the message ends in id/userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
