/*
 * Holds typed references to the views of activity_announcement. inflate builds the layout without
 * attaching, adds the root to parent only when asked, then hands it to bind. bind looks up each
 * required id under the root in a fixed order and wraps the included titleBar in
 * LayCommonTitleBinding. It throws NullPointerException naming the first id it can't find, and
 * every field is final and set once by the constructor.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityAnnouncementBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final EditText editAnnouncement;

  @NonNull
  public final TextView tvAnnouncementCount;

  public ActivityAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull LayCommonTitleBinding titleBar, @NonNull TextView btnComplete, @NonNull TextView btnEdit, @NonNull EditText editAnnouncement, @NonNull TextView tvAnnouncementCount) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnComplete = btnComplete;
    this.btnEdit = btnEdit;
    this.editAnnouncement = editAnnouncement;
    this.tvAnnouncementCount = tvAnnouncementCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_announcement, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before btnComplete is checked, so a view missing inside the title
      // layout is reported first.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.editAnnouncement;
      EditText editAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (editAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementCount;
      TextView tvAnnouncementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAnnouncementBinding((LinearLayout) rootView, binding_titleBar, btnComplete, btnEdit, editAnnouncement, tvAnnouncementCount);
    }
    // id still holds the last id assigned before the break, e.g. R.id.btnEdit when only that view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
