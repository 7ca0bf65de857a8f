/*
 * Gives typed access to the views of the activity_create_queue layout. inflate creates the tree
 * and passes its root to bind, which finds seven required views by id in a fixed order, wraps the
 * lay_title view in a LayCommonTitleBinding and builds the binding with the root cast to
 * LinearLayout. The first missing id stops the lookups and is reported in a NullPointerException.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.lihang.ShadowLayout;

public final class ActivityCreateQueueBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final RoundLayout btnEndTime;

  @NonNull
  public final EditText editContent;

  /**
   * A nested binding rather than a view, built by bind from the view with id lay_title, so the
   * title parts are reached through it.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvEndTime;

  public ActivityCreateQueueBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull RoundLayout btnEndTime,
      @NonNull EditText editContent, @NonNull LayCommonTitleBinding layTitle,
      @NonNull TextView tvComplete, @NonNull TextView tvContentCount, @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnEndTime = btnEndTime;
    this.editContent = editContent;
    this.layTitle = layTitle;
    this.tvComplete = tvComplete;
    this.tvContentCount = tvContentCount;
    this.tvEndTime = tvEndTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater give the root matching LayoutParams; attaching
    // happens through addView so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_create_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQueueBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The order of the steps decides which id is reported: if both editContent and tvEndTime are
    // missing, the error names editContent because it is checked first.
    missingId: {
      id = R.id.btnComplete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnEndTime;
      RoundLayout btnEndTime = ViewBindings.findChildViewById(rootView, id);
      if (btnEndTime == null) {
        break missingId;
      }

      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      // The layout id is lay_title while the field is layTitle; the lookup has to use the layout's
      // spelling.
      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Built only after the view is known to exist, so LayCommonTitleBinding.bind is never called
      // with null from here.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException after all lookups have passed.
      return new ActivityCreateQueueBinding((LinearLayout) rootView, btnComplete, btnEndTime,
          editContent, binding_layTitle, tvComplete, tvContentCount, tvEndTime);
    }
    // Only a break reaches here, so id is the first missing view; its full resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
