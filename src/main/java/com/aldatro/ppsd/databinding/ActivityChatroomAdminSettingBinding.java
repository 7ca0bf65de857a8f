/*
 * Holds typed references to the twelve required views of activity_chatroom_admin_setting plus its
 * root. Both inflate overloads end in bind, which checks the ids one by one and wraps the included
 * titleBar in LayCommonTitleBinding. bind either returns a fully populated binding or throws
 * NullPointerException with the missing view's resource name. Callers reach views only through the
 * public final fields, so a returned binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;
import com.lihang.ShadowLayout;

/**
 * Binding for activity_chatroom_admin_setting. Unlike the other screens, this root is a FrameLayout,
 * and getRoot returns that type.
 */
public final class ActivityChatroomAdminSettingBinding {
  /**
   * The same view bind received; every other field was found beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnAddAdmin;

  @NonNull
  public final LinearLayout btnAddNoSpeakUser;

  @NonNull
  public final ShadowLayout btnEdit;

  @NonNull
  public final ImageView ivCreateAvatar;

  /**
   * layCreateUser uses the project's ShadowLinearLayout while btnEdit uses
   * com.lihang.ShadowLayout, so the two shadow containers are different types.
   */
  @NonNull
  public final ShadowLinearLayout layCreateUser;

  @NonNull
  public final LinearLayout layCreateUserInfo;

  @NonNull
  public final RecyclerView rv;

  /**
   * title is a plain RelativeLayout under its own id, separate from the titleBar include below.
   * The two are distinct views.
   */
  @NonNull
  public final RelativeLayout title;

  /**
   * A binding object, not a view; its own fields reach the title layout's children.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvCreateUsername;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTipTitle;

  /**
   * Takes the root plus twelve views in a fixed order that bind must match, so adding a view means
   * changing both.
   */
  public ActivityChatroomAdminSettingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnAddAdmin, @NonNull LinearLayout btnAddNoSpeakUser,
      @NonNull ShadowLayout btnEdit, @NonNull ImageView ivCreateAvatar,
      @NonNull ShadowLinearLayout layCreateUser, @NonNull LinearLayout layCreateUserInfo,
      @NonNull RecyclerView rv, @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvCreateUsername, @NonNull TextView tvEdit, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.btnAddAdmin = btnAddAdmin;
    this.btnAddNoSpeakUser = btnAddNoSpeakUser;
    this.btnEdit = btnEdit;
    this.ivCreateAvatar = ivCreateAvatar;
    this.layCreateUser = layCreateUser;
    this.layCreateUserInfo = layCreateUserInfo;
    this.rv = rv;
    this.title = title;
    this.titleBar = titleBar;
    this.tvCreateUsername = tvCreateUsername;
    this.tvEdit = tvEdit;
    this.tvTipTitle = tvTipTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatroomAdminSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatroomAdminSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attaching is left to the check
    // below, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_chatroom_admin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root may already be
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatroomAdminSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Stops at the first missing view. id then names that view, and any views after it in this
    // order are never checked.
    missingId: {
      id = R.id.btnAddAdmin;
      // A null result means the layout has no view with this id under the root.
      LinearLayout btnAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAdmin == null) {
        break missingId;
      }

      id = R.id.btnAddNoSpeakUser;
      LinearLayout btnAddNoSpeakUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNoSpeakUser == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      // Cast to com.lihang.ShadowLayout. A layout using another class under this id throws
      // ClassCastException.
      ShadowLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ivCreateAvatar;
      ImageView ivCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateAvatar == null) {
        break missingId;
      }

      id = R.id.layCreateUser;
      ShadowLinearLayout layCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (layCreateUser == null) {
        break missingId;
      }

      id = R.id.layCreateUserInfo;
      LinearLayout layCreateUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layCreateUserInfo == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      // title is checked before titleBar, so if both are missing the error names title.
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Fetched as a plain View because only its binding is stored; the View itself isn't kept.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // titleBar is an included layout, so it is wrapped in its own binding. Any failure there
      // comes before the three text views below are looked up.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvCreateUsername;
      TextView tvCreateUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateUsername == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      // Last check; getting past it means all twelve views were found.
      if (tvTipTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout. Argument order must
      // match the constructor.
      return new ActivityChatroomAdminSettingBinding((FrameLayout) rootView, btnAddAdmin,
          btnAddNoSpeakUser, btnEdit, ivCreateAvatar, layCreateUser, layCreateUserInfo, rv, title,
          binding_titleBar, tvCreateUsername, tvEdit, tvTipTitle);
    }
    // Turns the failed id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing was dereferenced, e.g. a layout without
    // tvEdit gives a message ending in id/tvEdit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
