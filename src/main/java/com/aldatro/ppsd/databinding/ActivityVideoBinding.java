/*
 * Binds the activity_video layout, whose RelativeLayout root holds a VideoPlayer. inflate produces
 * the root and passes it to bind. bind requires the player by id and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.video.VideoPlayer;

public final class ActivityVideoBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it from the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout activityPlay;

  @NonNull
  public final VideoPlayer videoPlayer;

  public ActivityVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPlay, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.activityPlay = activityPlay;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoPlayer;
      // findChildViewById searches only below the root, which is why activityPlay is taken from
      // rootView directly instead of through a lookup like this one.
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root layout is also exposed as the activityPlay view.
      RelativeLayout activityPlay = (RelativeLayout) rootView;

      // rootView is passed twice, once as the root and once as activityPlay. Both casts throw a
      // ClassCastException if it is not a RelativeLayout.
      return new ActivityVideoBinding((RelativeLayout) rootView, activityPlay, videoPlayer);
    }
    // Only the player lookup can break out, so id here is always R.id.videoPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
