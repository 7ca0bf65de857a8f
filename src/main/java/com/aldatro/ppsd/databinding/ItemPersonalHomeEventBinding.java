/*
 * Gives typed access to the views of the item_personal_home_event layout, with a RelativeLayout at
 * its root. inflate creates the tree, attaches it only when asked, and always returns through
 * bind. bind looks up twenty-two child views in a fixed order and builds the binding only when all
 * of them exist. A missing view ends the search at once with a NullPointerException that names its
 * id, so no binding is ever returned with a null field.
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

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ItemPersonalHomeEventBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be that type or a
   * subclass.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Declared as RoundLayout, so the view with id btn_join must be a RoundLayout even though its
   * name suggests a button.
   */
  @NonNull
  public final RoundLayout btnJoin;

  @NonNull
  public final ImageView btnSelectStatus;

  @NonNull
  public final ImageView createUserAvatar;

  @NonNull
  public final TextView createUserName;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView freedomEventTag;

  /**
   * imageView1 to imageView3 are separate fields, each found under its own numbered id. None of
   * them can be missing, even if a caller leaves some empty.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RelativeLayout layAvatars;

  @NonNull
  public final LinearLayout layBottom;

  /**
   * Like the image views, the three cover layouts are each required; bind fails if any numbered id
   * is absent.
   */
  @NonNull
  public final RoundLayout layCover1;

  @NonNull
  public final RoundLayout layCover2;

  @NonNull
  public final RoundLayout layCover3;

  @NonNull
  public final LinearLayout layCreateInfo;

  /**
   * Typed as ShadowLinearLayout, so the view with id lay_event must be that class or a subclass,
   * or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final ShadowLinearLayout layEvent;

  @NonNull
  public final RoundLayout layRightState;

  @NonNull
  public final LinearLayout layTags;

  @NonNull
  public final TextView tags;

  /**
   * Its id constant comes from com.airbnb.lottie.R rather than the app's R; the lookup in bind
   * uses only the integer value.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvShorthanded;

  @NonNull
  public final TextView tvState;

  public ItemPersonalHomeEventBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnJoin, @NonNull ImageView btnSelectStatus,
      @NonNull ImageView createUserAvatar, @NonNull TextView createUserName,
      @NonNull TextView dateTime, @NonNull ImageView freedomEventTag,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull RelativeLayout layAvatars, @NonNull LinearLayout layBottom,
      @NonNull RoundLayout layCover1, @NonNull RoundLayout layCover2,
      @NonNull RoundLayout layCover3, @NonNull LinearLayout layCreateInfo,
      @NonNull ShadowLinearLayout layEvent, @NonNull RoundLayout layRightState,
      @NonNull LinearLayout layTags, @NonNull TextView tags, @NonNull TextView title,
      @NonNull TextView tvShorthanded, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnSelectStatus = btnSelectStatus;
    this.createUserAvatar = createUserAvatar;
    this.createUserName = createUserName;
    this.dateTime = dateTime;
    this.freedomEventTag = freedomEventTag;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.layAvatars = layAvatars;
    this.layBottom = layBottom;
    this.layCover1 = layCover1;
    this.layCover2 = layCover2;
    this.layCover3 = layCover3;
    this.layCreateInfo = layCreateInfo;
    this.layEvent = layEvent;
    this.layRightState = layRightState;
    this.layTags = layTags;
    this.tags = tags;
    this.title = title;
    this.tvShorthanded = tvShorthanded;
    this.tvState = tvState;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attach false gives the root layout params from parent. The
   * explicit addView runs only for a true flag, which then requires a non-null parent.
   */
  @NonNull
  public static ItemPersonalHomeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_home_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds all twenty-two ids. Lookups follow declaration order: if
   * btn_join through lay_event are found but lay_right_state is not, id holds the lay_right_state
   * value and lay_tags onward are never searched.
   */
  @NonNull
  public static ItemPersonalHomeEventBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_join;
      RoundLayout btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_select_status;
      ImageView btnSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectStatus == null) {
        break missingId;
      }

      id = R.id.create_user_avatar;
      ImageView createUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (createUserAvatar == null) {
        break missingId;
      }

      id = R.id.create_user_name;
      TextView createUserName = ViewBindings.findChildViewById(rootView, id);
      if (createUserName == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.freedom_event_tag;
      ImageView freedomEventTag = ViewBindings.findChildViewById(rootView, id);
      if (freedomEventTag == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.lay_avatars;
      RelativeLayout layAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layAvatars == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_cover_1;
      RoundLayout layCover1 = ViewBindings.findChildViewById(rootView, id);
      if (layCover1 == null) {
        break missingId;
      }

      id = R.id.lay_cover_2;
      RoundLayout layCover2 = ViewBindings.findChildViewById(rootView, id);
      if (layCover2 == null) {
        break missingId;
      }

      id = R.id.lay_cover_3;
      RoundLayout layCover3 = ViewBindings.findChildViewById(rootView, id);
      if (layCover3 == null) {
        break missingId;
      }

      id = R.id.lay_create_info;
      LinearLayout layCreateInfo = ViewBindings.findChildViewById(rootView, id);
      if (layCreateInfo == null) {
        break missingId;
      }

      id = R.id.lay_event;
      ShadowLinearLayout layEvent = ViewBindings.findChildViewById(rootView, id);
      if (layEvent == null) {
        break missingId;
      }

      id = R.id.lay_right_state;
      RoundLayout layRightState = ViewBindings.findChildViewById(rootView, id);
      if (layRightState == null) {
        break missingId;
      }

      id = R.id.lay_tags;
      LinearLayout layTags = ViewBindings.findChildViewById(rootView, id);
      if (layTags == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The title id comes from another package's R class. A view with that id must still sit
      // under rootView, or bind stops here.
      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_shorthanded;
      TextView tvShorthanded = ViewBindings.findChildViewById(rootView, id);
      if (tvShorthanded == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the RelativeLayout cast is the last step that
      // can fail.
      return new ItemPersonalHomeEventBinding((RelativeLayout) rootView, btnJoin, btnSelectStatus,
          createUserAvatar, createUserName, dateTime, freedomEventTag, imageView1, imageView2,
          imageView3, layAvatars, layBottom, layCover1, layCover2, layCover3, layCreateInfo,
          layEvent, layRightState, layTags, tags, title, tvShorthanded, tvState);
    }
    // Turns the last id tried into its package:type/name string, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
