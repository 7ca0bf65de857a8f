/*
 * Holds direct references to the views of the item_club_info_event layout, so callers can reach
 * them without searching the view tree again. A caller either uses inflate, which builds the
 * layout and passes its root to bind, or calls bind on a root it already has. bind finds every
 * child by id, fails on the first one absent, and hands them all to the constructor. The resulting
 * object keeps only final references, so each instance stays tied to the one root it was built
 * from.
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
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;

public final class ItemClubInfoEventBinding {
  /**
   * The same object bind received, cast to LinearLayout, so getRoot returns exactly the root the
   * children were found under.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnSelect;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final LinearLayout layAvatars;

  @NonNull
  public final ShadowRelativeLayout layEvent;

  @NonNull
  public final RoundLayout layImage;

  @NonNull
  public final LinearLayout layLocation;

  @NonNull
  public final LinearLayout layMembers;

  @NonNull
  public final LinearLayout layTags;

  @NonNull
  public final LinearLayout layTime;

  @NonNull
  public final FrameLayout layTopMargin;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvShorthanded;

  public ItemClubInfoEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView btnSelect, @NonNull TextView dateTime, @NonNull ImageView imageView,
      @NonNull ImageView ivCollection, @NonNull LinearLayout layAvatars,
      @NonNull ShadowRelativeLayout layEvent, @NonNull RoundLayout layImage,
      @NonNull LinearLayout layLocation, @NonNull LinearLayout layMembers,
      @NonNull LinearLayout layTags, @NonNull LinearLayout layTime,
      @NonNull FrameLayout layTopMargin, @NonNull TextView location, @NonNull TextView title,
      @NonNull TextView tvShorthanded) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnSelect = btnSelect;
    this.dateTime = dateTime;
    this.imageView = imageView;
    this.ivCollection = ivCollection;
    this.layAvatars = layAvatars;
    this.layEvent = layEvent;
    this.layImage = layImage;
    this.layLocation = layLocation;
    this.layMembers = layMembers;
    this.layTags = layTags;
    this.layTime = layTime;
    this.layTopMargin = layTopMargin;
    this.location = location;
    this.title = title;
    this.tvShorthanded = tvShorthanded;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubInfoEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater only uses parent to build layout
    // params and returns the item's own root rather than the parent. Attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.item_club_info_event, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubInfoEventBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out of this labelled block with id still set to that view's id. Views
    // are checked in a fixed order, so only the first missing one is reported. For example, if
    // btn_more through lay_avatar are found but lay_event is not, the break happens with id equal
    // to R.id.lay_event and the later lookups never run.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_select;
      ImageView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.lay_avatars;
      LinearLayout layAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layAvatars == null) {
        break missingId;
      }

      id = R.id.lay_event;
      ShadowRelativeLayout layEvent = ViewBindings.findChildViewById(rootView, id);
      if (layEvent == null) {
        break missingId;
      }

      id = R.id.lay_image;
      RoundLayout layImage = ViewBindings.findChildViewById(rootView, id);
      if (layImage == null) {
        break missingId;
      }

      id = R.id.lay_location;
      LinearLayout layLocation = ViewBindings.findChildViewById(rootView, id);
      if (layLocation == null) {
        break missingId;
      }

      id = R.id.lay_members;
      LinearLayout layMembers = ViewBindings.findChildViewById(rootView, id);
      if (layMembers == null) {
        break missingId;
      }

      id = R.id.lay_tags;
      LinearLayout layTags = ViewBindings.findChildViewById(rootView, id);
      if (layTags == null) {
        break missingId;
      }

      id = R.id.lay_time;
      LinearLayout layTime = ViewBindings.findChildViewById(rootView, id);
      if (layTime == null) {
        break missingId;
      }

      id = R.id.lay_top_margin;
      FrameLayout layTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (layTopMargin == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_shorthanded;
      TextView tvShorthanded = ViewBindings.findChildViewById(rootView, id);
      if (tvShorthanded == null) {
        break missingId;
      }

      // Reached only when all sixteen children were found. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemClubInfoEventBinding((LinearLayout) rootView, btnMore, btnSelect, dateTime,
          imageView, ivCollection, layAvatars, layEvent, layImage, layLocation, layMembers, layTags,
          layTime, layTopMargin, location, title, tvShorthanded);
    }
    // Turns the numeric id into its resource name in package:type/entry form, ending in
    // id/lay_event for the example above, so the message names the missing view. The local
    // missingId may share its name with the block label because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
