/*
 * Binds a small privacy popup made of a title and a LinearLayout container named lays under a
 * RelativeLayout root. bind looks up the two children in order and throws a NullPointerException
 * naming the first one that is missing. When both are found, it casts the root and constructs the
 * binding.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupPrivacyLikeSettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lays;

  @NonNull
  public final TextView title;

  public PopupPrivacyLikeSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lays, @NonNull TextView title) {
    this.rootView = rootView;
    this.lays = lays;
    this.title = title;
  }

  @NonNull
  public static PopupPrivacyLikeSettingBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks out of this block; id then holds lays or title, whichever
    // failed first.
    missingId: {
      id = R.id.lays;
      LinearLayout lays = ViewBindings.findChildViewById(rootView, id);
      if (lays == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only runs when both views were found; a root of another type fails the cast.
      return new PopupPrivacyLikeSettingBinding((RelativeLayout) rootView, lays, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
