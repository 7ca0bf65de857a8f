/*
 * Binds the lay_card_user_head layout to six required child views. inflate builds the view tree
 * and hands its root to bind. bind finds each child by id and stores it in a final field of one
 * holder. A root inflated elsewhere can be passed to bind directly. A missing child ends the
 * search with a NullPointerException naming that id, so a caller gets a complete binding or none.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class LayCardUserHeadBinding {
  /**
   * The root given to bind, cast to RoundLayout; getRoot returns this same instance.
   */
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView socialIntent;

  public LayCardUserHeadBinding(@NonNull RoundLayout rootView, @NonNull TextView age,
      @NonNull ImageView avatar, @NonNull TextView city, @NonNull TextView job,
      @NonNull TextView nickName, @NonNull TextView socialIntent) {
    this.rootView = rootView;
    this.age = age;
    this.avatar = avatar;
    this.city = city;
    this.job = job;
    this.nickName = nickName;
    this.socialIntent = socialIntent;
  }

  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayCardUserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply layout params. Adding the
    // view by hand keeps root as the returned view; with attachToRoot true, inflate would return
    // parent instead.
    View root = inflater.inflate(R.layout.lay_card_user_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayCardUserHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the error path names the first missing
    // view. For example, if avatar is absent, age is found, avatar fails and the message names
    // avatar.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.social_intent;
      TextView socialIntent = ViewBindings.findChildViewById(rootView, id);
      if (socialIntent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RoundLayout, even when all six children
      // were found.
      return new LayCardUserHeadBinding((RoundLayout) rootView, age, avatar, city, job, nickName,
          socialIntent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
