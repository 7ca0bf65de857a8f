/*
 * Binds four children of the item_club_info_event_head layout, whose root must be a
 * ConstraintLayout, to final fields. inflate builds the tree and passes its root to bind, which
 * looks up each child in order and throws naming the first one absent. After that the binding only
 * hands out the stored references.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemClubInfoEventHeadBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundLayout ivPoint;

  /**
   * Typed as plain View, so a view of any class with id line_top satisfies the lookup.
   */
  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  public ItemClubInfoEventHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundLayout ivPoint, @NonNull View lineTop, @NonNull TextView tvTime,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.lineTop = lineTop;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubInfoEventHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout params, then attaches by hand. If
    // attachToParent is true with a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.item_club_info_event_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubInfoEventHeadBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is iv_point, line_top, tv_time, tv_week. The first null leaves id on that view,
    // so if tv_time is missing the message ends in id/tv_time even when tv_week is missing too.
    missingId: {
      id = R.id.iv_point;
      RoundLayout ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, otherwise ClassCastException
      // is thrown here.
      return new ItemClubInfoEventHeadBinding((ConstraintLayout) rootView, ivPoint, lineTop, tvTime,
          tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
