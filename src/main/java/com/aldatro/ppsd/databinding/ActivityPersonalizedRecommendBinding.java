/*
 * Holds typed references for the R.layout.activity_personalized_recommend layout, whose root is a
 * LinearLayout: a nested LayCommonTitleBinding for the included title and a Switch. The inflate
 * overloads build the tree and pass its root to bind. bind resolves both in order and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityPersonalizedRecommendBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final Switch switchChatRecommend;

  public ActivityPersonalizedRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LayCommonTitleBinding layTitle, @NonNull Switch switchChatRecommend) {
    this.rootView = rootView;
    this.layTitle = layTitle;
    this.switchChatRecommend = switchChatRecommend;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizedRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizedRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personalized_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizedRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The included title is found as a plain View and wrapped by LayCommonTitleBinding.bind, so
      // the field exposes that binding rather than the View. Any exception from that call surfaces
      // before the Switch is looked up.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.switch_chat_recommend;
      Switch switchChatRecommend = ViewBindings.findChildViewById(rootView, id);
      if (switchChatRecommend == null) {
        break missingId;
      }

      return new ActivityPersonalizedRecommendBinding((LinearLayout) rootView, binding_layTitle,
          switchChatRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
