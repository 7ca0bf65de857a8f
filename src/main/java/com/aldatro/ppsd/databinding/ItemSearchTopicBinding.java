/*
 * Binds one search topic item: a RelativeLayout root containing a tvTag TextView. inflate builds
 * the layout and passes it to bind, which throws when tvTag is absent, so a returned binding
 * always has both views.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * UI界面 <br/>
 * 搜索 话题条目
 * <p>
 */
public final class ItemSearchTopicBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTag;

  public ItemSearchTopicBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters. Attaching happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(2131558677, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView tvTag = ViewBindings.findChildViewById(rootView, 2131363548);
      if (tvTag == null) {
        id = 2131363548;
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemSearchTopicBinding((RelativeLayout) rootView, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
