/*
 * Wraps the chat-user layout in a typed holder for its root LinearLayout, sixteen child views and
 * a nested title bar binding. Callers obtain an instance from either inflate overload or from bind
 * on an existing view. bind looks up all seventeen ids in a fixed order and wraps the title view
 * with LayCommonTitleBinding.bind partway through. It passes everything to the constructor only
 * after the final lookup succeeds. Any null lookup ends the sequence with a NullPointerException
 * whose message carries the resource name of that id.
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
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class ActivityChatUserBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * First of three ShadowFrameLayout fields declared back to back; only their position in the
   * constructor call tells them apart.
   */
  @NonNull
  public final ShadowFrameLayout btnAddFriend;

  @NonNull
  public final ShadowFrameLayout btnDeleteChat;

  @NonNull
  public final ShadowFrameLayout btnDeleteFriend;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ShadowLinearLayout layAvatar;

  @NonNull
  public final LinearLayout layBlackList;

  @NonNull
  public final LinearLayout layNoSpeak;

  @NonNull
  public final ShadowLinearLayout layRole;

  @NonNull
  public final LinearLayout laySetAdmin;

  /**
   * Stores the LayCommonTitleBinding wrapper, not the title View found by id.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final Switch switchBlackList;

  @NonNull
  public final Switch switchSetAdmin;

  @NonNull
  public final TextView tvDeleteChat;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSignature;

  /**
   * Pure assignment by position with no checks; adjacent parameters of equal type, such as the
   * three ShadowFrameLayouts or the two Switches, can be swapped without a compile error and would
   * then point at the wrong views.
   */
  public ActivityChatUserBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowFrameLayout btnAddFriend, @NonNull ShadowFrameLayout btnDeleteChat,
      @NonNull ShadowFrameLayout btnDeleteFriend, @NonNull ImageView btnMore,
      @NonNull LinearLayout btnReport, @NonNull ImageView ivAvatar,
      @NonNull ShadowLinearLayout layAvatar, @NonNull LinearLayout layBlackList,
      @NonNull LinearLayout layNoSpeak, @NonNull ShadowLinearLayout layRole,
      @NonNull LinearLayout laySetAdmin, @NonNull LayCommonTitleBinding layTitle,
      @NonNull Switch switchBlackList, @NonNull Switch switchSetAdmin, @NonNull TextView tvDeleteChat,
      @NonNull TextView tvNickname, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.btnDeleteChat = btnDeleteChat;
    this.btnDeleteFriend = btnDeleteFriend;
    this.btnMore = btnMore;
    this.btnReport = btnReport;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.layBlackList = layBlackList;
    this.layNoSpeak = layNoSpeak;
    this.layRole = layRole;
    this.laySetAdmin = laySetAdmin;
    this.layTitle = layTitle;
    this.switchBlackList = switchBlackList;
    this.switchSetAdmin = switchSetAdmin;
    this.tvDeleteChat = tvDeleteChat;
    this.tvNickname = tvNickname;
    this.tvSignature = tvSignature;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_* attributes have nothing to resolve against and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because an attached inflate returns the parent rather than the
    // layout root. The explicit addView below gives the same attachment while bind still receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_chat_user, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere inside skips the constructor and reaches the error path with id naming the
    // lookup that failed. For example, if the first five lookups succeed and ivAvatar is missing,
    // id is R.id.ivAvatar and no later id is checked.
    missingId: {
      id = R.id.btnAddFriend;
      // findChildViewById searches below rootView, so rootView itself is never a match for any of
      // these ids.
      ShadowFrameLayout btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btnDeleteChat;
      ShadowFrameLayout btnDeleteChat = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteChat == null) {
        break missingId;
      }

      id = R.id.btnDeleteFriend;
      ShadowFrameLayout btnDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFriend == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      ShadowLinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layBlackList;
      LinearLayout layBlackList = ViewBindings.findChildViewById(rootView, id);
      if (layBlackList == null) {
        break missingId;
      }

      id = R.id.layNoSpeak;
      LinearLayout layNoSpeak = ViewBindings.findChildViewById(rootView, id);
      if (layNoSpeak == null) {
        break missingId;
      }

      id = R.id.layRole;
      ShadowLinearLayout layRole = ViewBindings.findChildViewById(rootView, id);
      if (layRole == null) {
        break missingId;
      }

      id = R.id.laySetAdmin;
      LinearLayout laySetAdmin = ViewBindings.findChildViewById(rootView, id);
      if (laySetAdmin == null) {
        break missingId;
      }

      id = R.id.layTitle;
      // Typed as plain View because the binding keeps only the wrapper built from it.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Runs before switchBlackList and the later lookups, so a failure inside the title layout is
      // reported from this call even if one of those later views is also missing.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.switchBlackList;
      Switch switchBlackList = ViewBindings.findChildViewById(rootView, id);
      if (switchBlackList == null) {
        break missingId;
      }

      id = R.id.switchSetAdmin;
      Switch switchSetAdmin = ViewBindings.findChildViewById(rootView, id);
      if (switchSetAdmin == null) {
        break missingId;
      }

      id = R.id.tvDeleteChat;
      TextView tvDeleteChat = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteChat == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; a layout root of another type would throw
      // ClassCastException here instead.
      return new ActivityChatUserBinding((LinearLayout) rootView, btnAddFriend, btnDeleteChat,
          btnDeleteFriend, btnMore, btnReport, ivAvatar, layAvatar, layBlackList, layNoSpeak,
          layRole, laySetAdmin, binding_layTitle, switchBlackList, switchSetAdmin, tvDeleteChat,
          tvNickname, tvSignature);
    }
    // Turns the failed numeric id into a name of the form package:id/entry, so a missing
    // tvSignature yields a message ending in id/tvSignature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
