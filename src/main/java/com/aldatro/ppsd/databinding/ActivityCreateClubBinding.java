/*
 * Holds typed references to the views of one layout so callers look each one up only once. A
 * caller gets an instance from either inflate overload, which inflates the layout and hands its
 * root to bind, or from bind directly on a tree that already exists. bind searches under the root
 * for each required child in a fixed order and stops at the first one that is absent, throwing an
 * exception that names that id. Only when every lookup succeeds does bind build the instance,
 * whose public final fields are set once in the constructor.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.view.RoundLayout;
import com.lihang.ShadowLayout;

public final class ActivityCreateClubBinding {
  /**
   * Root of the inflated tree. bind casts its argument to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnAvatar;

  @NonNull
  public final ShadowLayout btnCreate;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editSlogan;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Nested binding for the included title bar. bind builds it from the container view found under
   * its id, not from a single widget.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvSloganCount;

  @NonNull
  public final TextView tvTipCreate;

  @NonNull
  public final TextView tvTipSlogan;

  @NonNull
  public final TextView tvTipTitle;

  /**
   * Arguments are positional and several share a type, such as the EditText and TextView ones.
   * Swapping two of the same type still compiles, but the fields then point at the wrong views.
   */
  public ActivityCreateClubBinding(@NonNull LinearLayout rootView, @NonNull RoundLayout btnAvatar,
      @NonNull ShadowLayout btnCreate, @NonNull EditText editContent, @NonNull EditText editSlogan,
      @NonNull EditText editTitle, @NonNull ImageView ivAvatar,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvContentCount,
      @NonNull TextView tvCreate, @NonNull TextView tvSloganCount, @NonNull TextView tvTipCreate,
      @NonNull TextView tvTipSlogan, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.btnAvatar = btnAvatar;
    this.btnCreate = btnCreate;
    this.editContent = editContent;
    this.editSlogan = editSlogan;
    this.editTitle = editTitle;
    this.ivAvatar = ivAvatar;
    this.titleBar = titleBar;
    this.tvContentCount = tvContentCount;
    this.tvCreate = tvCreate;
    this.tvSloganCount = tvSloganCount;
    this.tvTipCreate = tvTipCreate;
    this.tvTipSlogan = tvTipSlogan;
    this.tvTipTitle = tvTipTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout's root are not applied and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself and use parent only to
    // build layout params. Attaching is done by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(2131558469, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateClubBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = 2131362051;
      // findChildViewById is generic, so the result is cast to RoundLayout on assignment. A view
      // of another class under this id throws ClassCastException instead of breaking out.
      RoundLayout btnAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatar == null) {
        break missingId;
      }

      id = 2131362090;
      ShadowLayout btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = 2131362514;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = 2131362537;
      EditText editSlogan = ViewBindings.findChildViewById(rootView, id);
      if (editSlogan == null) {
        break missingId;
      }

      id = 2131362539;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = 2131362709;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = 2131363672;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Lookups inside the included title layout are done by LayCommonTitleBinding.bind, which
      // runs only after the container id was found.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = 2131363767;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = 2131363770;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = 2131363951;
      TextView tvSloganCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganCount == null) {
        break missingId;
      }

      id = 2131363966;
      TextView tvTipCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCreate == null) {
        break missingId;
      }

      id = 2131363967;
      TextView tvTipSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSlogan == null) {
        break missingId;
      }

      id = 2131363968;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new ActivityCreateClubBinding((LinearLayout) rootView, btnAvatar, btnCreate,
          editContent, editSlogan, editTitle, ivAvatar, binding_titleBar, tvContentCount, tvCreate,
          tvSloganCount, tvTipCreate, tvTipSlogan, tvTipTitle);
    }
    // id still holds the first id whose lookup returned null, so the message names that view.
    // getResourceName turns the number into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
