/*
 * Binds a LinearLayout-rooted layout that contains an icon, a ShadowRelativeLayout, a title and a
 * RelativeLayout, exposing each as a final field. inflate creates the views from a layout resource
 * and defers to bind. bind fills the four fields through id lookups checked one after another,
 * then calls the constructor, and throws for the first child it cannot find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;

public final class ItemEventTypeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShadowRelativeLayout lay;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout top;

  public ItemEventTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ShadowRelativeLayout lay, @NonNull TextView title, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.icon = icon;
    this.lay = lay;
    this.title = title;
    this.top = top;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558700, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362823;
      ShadowRelativeLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This id is taken from the material library's R class rather than the app's own, so the
      // lookup succeeds only if the layout's view carries the same int value.
      id = com.google.android.material.R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ItemEventTypeBinding((LinearLayout) rootView, icon, lay, title, top);
    }
    // getResourceName turns the failed id back into its package:type/entry name for the message.
    // It throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
