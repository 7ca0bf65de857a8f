/*
 * Wraps the chat-message-setting layout in a typed holder for its root LinearLayout, fourteen
 * child views and a nested title bar binding. Both inflate overloads end in bind. bind resolves
 * the views one by one in a fixed order and builds the holder only if every lookup succeeds. The
 * title view is wrapped with LayCommonTitleBinding.bind in the middle of that sequence, not at the
 * end. A null lookup stops the sequence and turns into a NullPointerException that names the
 * missing id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ActivityChatMessageSettingBinding {
  /**
   * The same view that bind received; getRoot returns it for use as the screen's content.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClearHistory;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnSearchHistory;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView ivEventAvatar;

  @NonNull
  public final LinearLayout layAllMember;

  @NonNull
  public final LinearLayout layEvent;

  @NonNull
  public final ShadowLinearLayout layEventName;

  /**
   * A nested binding produced by LayCommonTitleBinding.bind rather than a View.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RecyclerView rv;

  /**
   * One of two adjacent Switch fields, and the two are filled by position in the constructor.
   */
  @NonNull
  public final Switch switchEventMuting;

  @NonNull
  public final Switch switchEventTop;

  @NonNull
  public final TextView tvEventLocation;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvNumberTitle;

  /**
   * Arguments are assigned by position, and several neighbours share a type (three LinearLayouts,
   * two ImageViews, two Switches, three TextViews), so a swapped pair still compiles and silently
   * binds the wrong views.
   */
  public ActivityChatMessageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClearHistory, @NonNull LinearLayout btnReport,
      @NonNull LinearLayout btnSearchHistory, @NonNull ImageView btnShare,
      @NonNull ImageView ivEventAvatar, @NonNull LinearLayout layAllMember,
      @NonNull LinearLayout layEvent, @NonNull ShadowLinearLayout layEventName,
      @NonNull LayCommonTitleBinding layTitle, @NonNull RecyclerView rv,
      @NonNull Switch switchEventMuting, @NonNull Switch switchEventTop,
      @NonNull TextView tvEventLocation, @NonNull TextView tvEventName,
      @NonNull TextView tvNumberTitle) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
    this.btnReport = btnReport;
    this.btnSearchHistory = btnSearchHistory;
    this.btnShare = btnShare;
    this.ivEventAvatar = ivEventAvatar;
    this.layAllMember = layAllMember;
    this.layEvent = layEvent;
    this.layEventName = layEventName;
    this.layTitle = layTitle;
    this.rv = rv;
    this.switchEventMuting = switchEventMuting;
    this.switchEventTop = switchEventTop;
    this.tvEventLocation = tvEventLocation;
    this.tvEventName = tvEventName;
    this.tvNumberTitle = tvNumberTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout root itself; attaching, when asked
    // for, happens separately below.
    View root = inflater.inflate(R.layout.activity_chat_message_setting, parent, false);
    // Choosing to attach requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of the block with id holding the failing lookup. For example,
    // if btnClearHistory through ivEventAvatar are found but layAllMember is not, id is
    // R.id.layAllMember when control reaches the error path.
    missingId: {
      id = R.id.btnClearHistory;
      LinearLayout btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSearchHistory;
      LinearLayout btnSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHistory == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivEventAvatar;
      ImageView ivEventAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivEventAvatar == null) {
        break missingId;
      }

      id = R.id.layAllMember;
      LinearLayout layAllMember = ViewBindings.findChildViewById(rootView, id);
      if (layAllMember == null) {
        break missingId;
      }

      id = R.id.layEvent;
      LinearLayout layEvent = ViewBindings.findChildViewById(rootView, id);
      if (layEvent == null) {
        break missingId;
      }

      id = R.id.layEventName;
      ShadowLinearLayout layEventName = ViewBindings.findChildViewById(rootView, id);
      if (layEventName == null) {
        break missingId;
      }

      id = R.id.layTitle;
      // Only the wrapper built from this view is stored, so it is typed as plain View.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Because this runs before rv and the later lookups, a failure inside the title layout is
      // raised here even if one of those later views is also absent.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.switchEventMuting;
      Switch switchEventMuting = ViewBindings.findChildViewById(rootView, id);
      if (switchEventMuting == null) {
        break missingId;
      }

      id = R.id.switchEventTop;
      Switch switchEventTop = ViewBindings.findChildViewById(rootView, id);
      if (switchEventTop == null) {
        break missingId;
      }

      id = R.id.tvEventLocation;
      TextView tvEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEventLocation == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvNumberTitle;
      TextView tvNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type gives a
      // ClassCastException here instead of the missing-view message.
      return new ActivityChatMessageSettingBinding((LinearLayout) rootView, btnClearHistory,
          btnReport, btnSearchHistory, btnShare, ivEventAvatar, layAllMember, layEvent, layEventName,
          binding_layTitle, rv, switchEventMuting, switchEventTop, tvEventLocation, tvEventName,
          tvNumberTitle);
    }
    // Converts the numeric id into a name of the form package:id/entry, so the message ends in
    // something like id/switchEventTop rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
