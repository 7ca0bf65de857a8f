/*
 * Binds one user row in search results: a LinearLayout root holding a btnFollow ShadowLayout, a
 * layAvatar RoundLayout, an ivAvatar ImageView and five TextViews. bind looks up all eight
 * children one after another, and the first missing one aborts with a NullPointerException naming
 * it. inflate only creates the layout and hands it to bind. Every field is final and set once in
 * the constructor, so a binding keeps the views it was built from.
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

import com.aldatro.ppsd.view.RoundLayout;
import com.lihang.ShadowLayout;

/**
 * UI界面 <br/>
 * 搜索 用户RV结果界面
 * <p>
 */
public final class ItemSearchResultUserBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnFollow;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noteCount;

  @NonNull
  public final TextView tvFollow;

  /**
   * The constructor does no checks of its own. The non-null guarantee for these views comes from
   * bind, which calls it only after every lookup succeeded.
   */
  public ItemSearchResultUserBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnFollow, @NonNull TextView fansCount, @NonNull TextView followCount,
      @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar, @NonNull TextView name,
      @NonNull TextView noteCount, @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.fansCount = fansCount;
    this.followCount = followCount;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.name = name;
    this.noteCount = noteCount;
    this.tvFollow = tvFollow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater uses parent only for layout parameters. addView below
    // attaches the view when requested, so parent must be non-null in that case.
    View root = inflater.inflate(2131558676, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultUserBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives each of the eight lookups a single exit: a failure stores the id
    // and breaks to the throw after the block, skipping every later lookup.
    missingId: {
      // Lookups follow field order. For example, when btnFollow and fansCount are found but
      // followCount is missing, id gets followCount's id and ivAvatar through tvFollow are never
      // searched.
      ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, 2131362077);
      if (btnFollow == null) {
        id = 2131362077;
        break missingId;
      }

      TextView fansCount = ViewBindings.findChildViewById(rootView, 2131362423);
      if (fansCount == null) {
        id = 2131362423;
        break missingId;
      }

      TextView followCount = ViewBindings.findChildViewById(rootView, 2131362445);
      if (followCount == null) {
        id = 2131362445;
        break missingId;
      }

      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, 2131362532);
      if (ivAvatar == null) {
        id = 2131362532;
        break missingId;
      }

      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, 2131362643);
      if (layAvatar == null) {
        id = 2131362643;
        break missingId;
      }

      TextView name = ViewBindings.findChildViewById(rootView, 2131362964);
      if (name == null) {
        id = 2131362964;
        break missingId;
      }

      TextView noteCount = ViewBindings.findChildViewById(rootView, 2131362990);
      if (noteCount == null) {
        id = 2131362990;
        break missingId;
      }

      TextView tvFollow = ViewBindings.findChildViewById(rootView, 2131363438);
      if (tvFollow == null) {
        id = 2131363438;
        break missingId;
      }

      return new ItemSearchResultUserBinding((LinearLayout) rootView, btnFollow, fansCount,
          followCount, ivAvatar, layAvatar, name, noteCount, tvFollow);
    }
    // getResourceName maps the stored id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
