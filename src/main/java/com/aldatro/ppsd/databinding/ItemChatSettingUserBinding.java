/*
 * Binds the item_chat_setting_user layout: inflate creates the view tree and passes its root to
 * bind. bind finds six child views by id and passes them to the constructor with the root cast to
 * LinearLayout. Several of these are the app's own view types: RoundLayout, RoundLinearLayout,
 * Text and ShadowRelativeLayout. Because bind throws at the first view it cannot find, an instance
 * exists only with all fields pointing into one tree.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.Text;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;

public final class ItemChatSettingUserBinding {
  /**
   * Root of the row; bind casts its argument to LinearLayout, so a root of another type raises
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLinearLayout layAddLine;

  @NonNull
  public final ShadowRelativeLayout layAddOrRemove;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLayout layLeader;

  @NonNull
  public final Text name;

  public ItemChatSettingUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RoundLinearLayout layAddLine, @NonNull ShadowRelativeLayout layAddOrRemove,
      @NonNull RoundLayout layAvatar, @NonNull RoundLayout layLeader, @NonNull Text name) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layAddLine = layAddLine;
    this.layAddOrRemove = layAddOrRemove;
    this.layAvatar = layAvatar;
    this.layLeader = layLeader;
    this.name = name;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params only; attaching happens in the next step and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_setting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSettingUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the block is left at the first null, so only the first
    // missing view is reported even if several are absent.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAddLine;
      RoundLinearLayout layAddLine = ViewBindings.findChildViewById(rootView, id);
      if (layAddLine == null) {
        break missingId;
      }

      id = R.id.layAddOrRemove;
      ShadowRelativeLayout layAddOrRemove = ViewBindings.findChildViewById(rootView, id);
      if (layAddOrRemove == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layLeader;
      RoundLayout layLeader = ViewBindings.findChildViewById(rootView, id);
      if (layLeader == null) {
        break missingId;
      }

      id = R.id.name;
      // The generic lookup is cast to the declared Text type on assignment, so a view of another
      // type under this id raises ClassCastException rather than the missing-view error.
      Text name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemChatSettingUserBinding((LinearLayout) rootView, ivAvatar, layAddLine,
          layAddOrRemove, layAvatar, layLeader, name);
    }
    // The message is built from the resource name of the id that failed, such as the layLeader id
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
