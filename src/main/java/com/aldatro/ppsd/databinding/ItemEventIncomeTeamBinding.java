/*
 * Holds typed references to the views of the item_event_income_team layout: a LinearLayout root
 * plus four TextViews and one ImageView found by id. A caller either uses inflate, which builds
 * the layout and hands its root to bind, or calls bind on a view already inflated from that
 * layout. bind either returns a binding with every field set once and non-null, or throws.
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

public final class ItemEventIncomeTeamBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final TextView income;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView time;

  public ItemEventIncomeTeamBinding(@NonNull LinearLayout rootView, @NonNull TextView arriveTime,
      @NonNull TextView income, @NonNull ImageView ivAvatar, @NonNull TextView teamName,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.arriveTime = arriveTime;
    this.income = income;
    this.ivAvatar = ivAvatar;
    this.teamName = teamName;
    this.time = time;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventIncomeTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root get layout params from parent. Attaching is
    // then done by hand with addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_event_income_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventIncomeTeamBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in this fixed order, and the first missing view breaks out of the block before
    // the constructor runs. For example, if arriveTime and income are found but iv_avatar is not,
    // id still holds R.id.iv_avatar when the message is built, and the later ids are never
    // checked.
    missingId: {
      id = R.id.arriveTime;
      TextView arriveTime = ViewBindings.findChildViewById(rootView, id);
      if (arriveTime == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; any other view type fails here
      // with ClassCastException even when all five children were found.
      return new ItemEventIncomeTeamBinding((LinearLayout) rootView, arriveTime, income, ivAvatar,
          teamName, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
