/*
 * Holds the views of one search location item: a LinearLayout root with content and title
 * TextViews and an isSelect ImageView. bind looks the three children up in a fixed order (content,
 * isSelect, title) and stops at the first one missing. inflate only builds the layout and passes
 * it to bind, so both entry points share the same checks.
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

import com.airbnb.lottie.R;

/**
 * UI界面 <br/>
 * 搜索 位置
 * <p>
 */
public final class ItemSearchLocationBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView isSelect;

  @NonNull
  public final TextView title;

  public ItemSearchLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView isSelect, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.isSelect = isSelect;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false at inflate time keeps the choice of attaching with this method rather than
    // with the inflater.
    View root = inflater.inflate(2131558673, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order and the first failure wins. If content is found but isSelect is
      // absent, id takes isSelect's id, title is never searched, and the exception names isSelect.
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      ImageView isSelect = ViewBindings.findChildViewById(rootView, 2131362518);
      if (isSelect == null) {
        id = 2131362518;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout for the
      // cast to pass.
      return new ItemSearchLocationBinding((LinearLayout) rootView, content, isSelect, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
