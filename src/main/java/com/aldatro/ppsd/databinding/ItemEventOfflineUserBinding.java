/*
 * Provides typed fields for the item_event_offline_user layout: a LinearLayout root with a
 * ShadowLayout, an ImageView, a RoundLayout and a TextView. inflate creates the view tree and
 * delegates to bind, which looks up each of the four children by id in a fixed order. Only a
 * complete set produces a binding; a missing view makes bind throw with its resource name.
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

public final class ItemEventOfflineUserBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnEdit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView name;

  public ItemEventOfflineUserBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnEdit, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventOfflineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; the optional addView that
    // follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_event_offline_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventOfflineUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups stop at the first absent view. For example, with btn_edit missing, the block
    // exits at once with id equal to R.id.btn_edit, and no other id is checked.
    missingId: {
      id = R.id.btn_edit;
      ShadowLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other type, after all
      // four children were found.
      return new ItemEventOfflineUserBinding((LinearLayout) rootView, btnEdit, ivAvatar, layAvatar,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
