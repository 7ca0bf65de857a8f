/*
 * Collects the views of a user item rooted in a LinearLayout: two description texts, a gender
 * image, an avatar image inside a RoundLayout, a nickname and a signature text. inflate creates
 * the layout from a resource and calls bind, which checks the seven children by id in field order
 * and builds the binding only when all are present. A missing child ends binding with a
 * NullPointerException naming the first absent id, and later children are not checked.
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

public final class ItemExpertUserBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView expertDescribe;

  @NonNull
  public final TextView expertDescribe2;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView personSignature;

  public ItemExpertUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expertDescribe, @NonNull TextView expertDescribe2,
      @NonNull ImageView gender, @NonNull ImageView ivAvatar, @NonNull RoundLayout layAvatar,
      @NonNull TextView nickName, @NonNull TextView personSignature) {
    this.rootView = rootView;
    this.expertDescribe = expertDescribe;
    this.expertDescribe2 = expertDescribe2;
    this.gender = gender;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.nickName = nickName;
    this.personSignature = personSignature;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpertUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root, so bind sees a LinearLayout. When
    // attachToParent is true the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(2131558702, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpertUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The labelled block serves as an early exit. Reaching its end without returning means some
    // lookup failed, and control falls to the error path below with id set to that lookup.
    missingId: {
      id = 2131362573;
      TextView expertDescribe = ViewBindings.findChildViewById(rootView, id);
      if (expertDescribe == null) {
        break missingId;
      }

      id = 2131362574;
      TextView expertDescribe2 = ViewBindings.findChildViewById(rootView, id);
      if (expertDescribe2 == null) {
        break missingId;
      }

      id = 2131362621;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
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

      id = 2131363257;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = 2131363333;
      TextView personSignature = ViewBindings.findChildViewById(rootView, id);
      if (personSignature == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind receives a root of another
      // type.
      return new ItemExpertUserBinding((LinearLayout) rootView, expertDescribe, expertDescribe2,
          gender, ivAvatar, layAvatar, nickName, personSignature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
