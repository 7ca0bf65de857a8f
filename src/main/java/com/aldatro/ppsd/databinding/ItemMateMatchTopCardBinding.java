/*
 * Holds references to the views of the item_mate_match_top_card layout, whose root is a
 * FrameLayout. inflate builds the layout, adds it to the parent only on request, and passes the
 * root to bind. bind looks up seven children by id in a fixed order and throws on the first one it
 * cannot find; otherwise it returns a holder with final fields.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemMateMatchTopCardBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout layTag;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvName;

  /**
   * Found by id like the other children, unlike the root, which is reached only through rootView.
   */
  @NonNull
  public final LinearLayout viewCardContainer;

  public ItemMateMatchTopCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivGender, @NonNull LinearLayout layTag, @NonNull TextView tvAge,
      @NonNull TextView tvCity, @NonNull TextView tvName, @NonNull LinearLayout viewCardContainer) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.layTag = layTag;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvName = tvName;
    this.viewCardContainer = viewCardContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMateMatchTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the card itself; if attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_mate_match_top_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMateMatchTopCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each lookup sets id first, so a break leaves id on the failing view. For example, a missing
    // tvCity after ivAvatar, ivGender, layTag and tvAge were found stops with id equal to
    // R.id.tvCity, and tvName and viewCardContainer are not searched.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.layTag;
      LinearLayout layTag = ViewBindings.findChildViewById(rootView, id);
      if (layTag == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewCardContainer;
      LinearLayout viewCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCardContainer == null) {
        break missingId;
      }

      // The cast runs only when all seven children were found; a root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view exception.
      return new ItemMateMatchTopCardBinding((FrameLayout) rootView, ivAvatar, ivGender, layTag,
          tvAge, tvCity, tvName, viewCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
