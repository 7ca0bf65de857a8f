/*
 * Gives typed references to the permission-setting layout: four clickable LinearLayout rows, four
 * TextView labels and a nested common title bar. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each required child by id, wraps the title bar view in a
 * LayCommonTitleBinding, and only then calls the constructor. A missing child ends bind with a
 * NullPointerException that names that id, so a returned instance never holds null references.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityPermissionSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAlbum;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout btnRecordAudio;

  @NonNull
  public final LinearLayout btnTaskPicture;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRecordAudio;

  @NonNull
  public final TextView tvTaskPicture;

  /**
   * Stores each reference as given, with no checks; only bind guarantees that every argument was
   * actually found in one layout.
   */
  public ActivityPermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAlbum, @NonNull LinearLayout btnLocation,
      @NonNull LinearLayout btnRecordAudio, @NonNull LinearLayout btnTaskPicture,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView tvAlbum,
      @NonNull TextView tvLocation, @NonNull TextView tvRecordAudio,
      @NonNull TextView tvTaskPicture) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnLocation = btnLocation;
    this.btnRecordAudio = btnRecordAudio;
    this.btnTaskPicture = btnTaskPicture;
    this.layTitle = layTitle;
    this.tvAlbum = tvAlbum;
    this.tvLocation = tvLocation;
    this.tvRecordAudio = tvRecordAudio;
    this.tvTaskPicture = tvTaskPicture;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_permission_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws NullPointerException,
      // because nothing checks parent first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // id keeps the latest id looked up, so after a break it names the absent view. If btn_album
    // and tv_album are both absent, only btn_album is reported.
    missingId: {
      id = R.id.btn_album;
      LinearLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_location;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btn_record_audio;
      LinearLayout btnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.btn_task_picture;
      LinearLayout btnTaskPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskPicture == null) {
        break missingId;
      }

      // The title bar is fetched as a plain View and bound into LayCommonTitleBinding straight
      // away, before the label lookups that follow.
      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_record_audio;
      TextView tvRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordAudio == null) {
        break missingId;
      }

      id = R.id.tv_task_picture;
      TextView tvTaskPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPicture == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here even
      // when every child was found.
      return new ActivityPermissionSettingBinding((LinearLayout) rootView, btnAlbum, btnLocation,
          btnRecordAudio, btnTaskPicture, binding_layTitle, tvAlbum, tvLocation, tvRecordAudio,
          tvTaskPicture);
    }
    // getResourceName turns the integer id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
