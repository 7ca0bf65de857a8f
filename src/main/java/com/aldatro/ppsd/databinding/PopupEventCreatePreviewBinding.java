/*
 * Wraps a RelativeLayout root together with two ShadowLayout children and a nested binding built
 * from a third child, so callers reach them as final fields instead of repeating id lookups. The
 * static bind method does the lookups in a fixed order and constructs the object only when every
 * one succeeds. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupEventCreatePreviewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout btnBack;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final ItemPersonalHomeEventBinding layEvent;

  public PopupEventCreatePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout btnBack, @NonNull ShadowLayout btnComplete,
      @NonNull ItemPersonalHomeEventBinding layEvent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.layEvent = layEvent;
  }

  @NonNull
  public static PopupEventCreatePreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      ShadowLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.lay_event;
      // The lay_event child is fetched as a plain View because it is handed on to
      // ItemPersonalHomeEventBinding.bind, which builds the nested binding; anything that call
      // throws leaves this method uncaught.
      View layEvent = ViewBindings.findChildViewById(rootView, id);
      if (layEvent == null) {
        break missingId;
      }
      ItemPersonalHomeEventBinding binding_layEvent = ItemPersonalHomeEventBinding.bind(layEvent);

      // The root is cast only after all three children are found, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view message.
      return new PopupEventCreatePreviewBinding((RelativeLayout) rootView, btnBack, btnComplete,
          binding_layEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
