/*
 * Binds one day cell of the mate multi-date picker: a FrameLayout root with tvDay, tvFestival and
 * tvTodayTag TextViews and a vSelectBg view. bind requires all four children, checks them in that
 * order, and throws for the first absent one. inflate just builds the layout and forwards it to
 * bind. Because every lookup happens in bind, a cell binding handed out always has every field
 * set.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * UI界面 mate多选日期界面每天界面
 *
 * <p>
 */
public final class ItemSelectMateDayCellBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvTodayTag;

  /**
   * Typed as plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View vSelectBg;

  public ItemSelectMateDayCellBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDay,
      @NonNull TextView tvFestival, @NonNull TextView tvTodayTag, @NonNull View vSelectBg) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvFestival = tvFestival;
    this.tvTodayTag = tvTodayTag;
    this.vSelectBg = vSelectBg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMateDayCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. The flag below decides attaching, and parent
    // must be non-null when it is true.
    View root = inflater.inflate(2131558679, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMateDayCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four lookups run in fixed order. For example, with tvDay and tvFestival found but
      // tvTodayTag missing, the exception names tvTodayTag and vSelectBg is never searched.
      TextView tvDay = ViewBindings.findChildViewById(rootView, 2131363416);
      if (tvDay == null) {
        id = 2131363416;
        break missingId;
      }

      TextView tvFestival = ViewBindings.findChildViewById(rootView, 2131363435);
      if (tvFestival == null) {
        id = 2131363435;
        break missingId;
      }

      TextView tvTodayTag = ViewBindings.findChildViewById(rootView, 2131363557);
      if (tvTodayTag == null) {
        id = 2131363557;
        break missingId;
      }

      View vSelectBg = ViewBindings.findChildViewById(rootView, 2131363595);
      if (vSelectBg == null) {
        id = 2131363595;
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a FrameLayout for the cast.
      return new ItemSelectMateDayCellBinding((FrameLayout) rootView, tvDay, tvFestival, tvTodayTag,
          vSelectBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
