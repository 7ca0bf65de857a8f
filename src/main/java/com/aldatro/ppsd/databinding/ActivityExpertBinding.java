/*
 * Holds typed references to the views of the activity_expert layout, so callers reach them as
 * fields instead of looking them up by id. Either inflate overload builds the layout and hands its
 * root to bind, or bind is called directly on a root that already exists. bind finds every
 * required child, wraps the title bar in its own nested binding, and only then calls the
 * constructor. The fields are final and set once, so each instance stays tied to the one view tree
 * it was built from.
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
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityExpertBinding {
  /**
   * The view given to bind, typed as the layout's root RelativeLayout; getRoot returns this same
   * instance, and it is the view to attach or display.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView firstAvatar;

  @NonNull
  public final TextView firstHeat;

  @NonNull
  public final TextView firstNickName;

  @NonNull
  public final RoundLayout layFirstAvatar;

  @NonNull
  public final RoundLayout laySecondAvatar;

  @NonNull
  public final LinearLayout laySelf;

  @NonNull
  public final RoundLayout layThirdAvatar;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final FrameLayout layTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView secondAvatar;

  @NonNull
  public final TextView secondHeat;

  @NonNull
  public final TextView secondNickName;

  @NonNull
  public final ImageView selfAvatar;

  @NonNull
  public final TextView selfHeat;

  @NonNull
  public final TextView selfNickName;

  @NonNull
  public final ImageView thirdAvatar;

  @NonNull
  public final TextView thirdHeat;

  @NonNull
  public final TextView thirdNickName;

  /**
   * A nested binding rather than a view: the title bar's own children are reached through this
   * object, which bind builds from the view found at title_bar.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityExpertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstAvatar,
      @NonNull TextView firstHeat, @NonNull TextView firstNickName,
      @NonNull RoundLayout layFirstAvatar, @NonNull RoundLayout laySecondAvatar,
      @NonNull LinearLayout laySelf, @NonNull RoundLayout layThirdAvatar,
      @NonNull RelativeLayout layTitle, @NonNull FrameLayout layTop, @NonNull RecyclerView rv,
      @NonNull ImageView secondAvatar, @NonNull TextView secondHeat,
      @NonNull TextView secondNickName, @NonNull ImageView selfAvatar, @NonNull TextView selfHeat,
      @NonNull TextView selfNickName, @NonNull ImageView thirdAvatar, @NonNull TextView thirdHeat,
      @NonNull TextView thirdNickName, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.firstAvatar = firstAvatar;
    this.firstHeat = firstHeat;
    this.firstNickName = firstNickName;
    this.layFirstAvatar = layFirstAvatar;
    this.laySecondAvatar = laySecondAvatar;
    this.laySelf = laySelf;
    this.layThirdAvatar = layThirdAvatar;
    this.layTitle = layTitle;
    this.layTop = layTop;
    this.rv = rv;
    this.secondAvatar = secondAvatar;
    this.secondHeat = secondHeat;
    this.secondNickName = secondNickName;
    this.selfAvatar = selfAvatar;
    this.selfHeat = selfHeat;
    this.selfNickName = selfNickName;
    this.thirdAvatar = thirdAvatar;
    this.thirdHeat = thirdHeat;
    this.thirdNickName = thirdNickName;
    this.titleBar = titleBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root have no parent to build layout
    // params from, so the returned root carries none from the file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so root is
    // the layout's own root view, which bind needs, rather than parent. parent is still used to
    // build layout params. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so if a required view is absent the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one made by inflate. Lookups run
   * in alphabetical order of id name, so when several views are absent the alphabetically first
   * one is reported.
   */
  @NonNull
  public static ActivityExpertBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.first_avatar;
      // The lookup returns whatever view carries the id, and the cast to the declared type happens
      // at this assignment, so a view of another class under the same id fails with
      // ClassCastException rather than being reported as missing.
      ImageView firstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }

      id = R.id.first_heat;
      TextView firstHeat = ViewBindings.findChildViewById(rootView, id);
      if (firstHeat == null) {
        break missingId;
      }

      id = R.id.first_nick_name;
      TextView firstNickName = ViewBindings.findChildViewById(rootView, id);
      if (firstNickName == null) {
        break missingId;
      }

      id = R.id.lay_first_avatar;
      RoundLayout layFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layFirstAvatar == null) {
        break missingId;
      }

      id = R.id.lay_second_avatar;
      RoundLayout laySecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (laySecondAvatar == null) {
        break missingId;
      }

      id = R.id.lay_self;
      LinearLayout laySelf = ViewBindings.findChildViewById(rootView, id);
      if (laySelf == null) {
        break missingId;
      }

      id = R.id.lay_third_avatar;
      RoundLayout layThirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layThirdAvatar == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lay_top;
      FrameLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.second_avatar;
      ImageView secondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }

      id = R.id.second_heat;
      TextView secondHeat = ViewBindings.findChildViewById(rootView, id);
      if (secondHeat == null) {
        break missingId;
      }

      id = R.id.second_nick_name;
      TextView secondNickName = ViewBindings.findChildViewById(rootView, id);
      if (secondNickName == null) {
        break missingId;
      }

      id = R.id.self_avatar;
      ImageView selfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selfAvatar == null) {
        break missingId;
      }

      id = R.id.self_heat;
      TextView selfHeat = ViewBindings.findChildViewById(rootView, id);
      if (selfHeat == null) {
        break missingId;
      }

      id = R.id.self_nick_name;
      TextView selfNickName = ViewBindings.findChildViewById(rootView, id);
      if (selfNickName == null) {
        break missingId;
      }

      id = R.id.third_avatar;
      ImageView thirdAvatar = ViewBindings.findChildViewById(rootView, id);
      if (thirdAvatar == null) {
        break missingId;
      }

      id = R.id.third_heat;
      TextView thirdHeat = ViewBindings.findChildViewById(rootView, id);
      if (thirdHeat == null) {
        break missingId;
      }

      id = R.id.third_nick_name;
      TextView thirdNickName = ViewBindings.findChildViewById(rootView, id);
      if (thirdNickName == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Taken as a plain View because it is only handed to LayCommonTitleBinding.bind below and
      // never used directly.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // Throws ClassCastException if the view passed to bind is not a RelativeLayout, even when
      // every child was found.
      return new ActivityExpertBinding((RelativeLayout) rootView, firstAvatar, firstHeat,
          firstNickName, layFirstAvatar, laySecondAvatar, laySelf, layThirdAvatar, layTitle, layTop,
          rv, secondAvatar, secondHeat, secondNickName, selfAvatar, selfHeat, selfNickName,
          thirdAvatar, thirdHeat, thirdNickName, binding_titleBar);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, if
    // first_avatar is found but first_heat is not, id still holds R.id.first_heat here and the
    // message names id/first_heat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
