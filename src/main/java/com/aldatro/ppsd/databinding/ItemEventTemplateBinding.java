/*
 * Holds the views of an item layout rooted in a LinearLayout: an edit control of type
 * ShadowLayout, an avatar image inside a RoundLayout, and three text views for location, time and
 * title. inflate builds the layout under an optional parent and passes the root to bind. bind
 * resolves the six children by id in declared order and either returns a filled binding or throws;
 * it never returns a partly filled one.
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

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.lihang.ShadowLayout;

public final class ItemEventTemplateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnEdit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public ItemEventTemplateBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnEdit,
      @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar, @NonNull TextView location,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.location = location;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the call returns that root, not parent. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(2131558699, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed.
    // For example, if btnEdit and ivAvatar resolve but layAvatar does not, id is left at the
    // layAvatar id and the message names that resource.
    missingId: {
      id = 2131362119;
      ShadowLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = 2131362709;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = 2131362846;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = 2131363151;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if
      // every child was found.
      return new ItemEventTemplateBinding((LinearLayout) rootView, btnEdit, ivAvatar, layAvatar,
          location, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
