/*
 * Binds the views of the club transfer member item layout to typed fields. inflate creates the
 * layout and forwards its root to bind. bind resolves six required children by id: iv_avatar, its
 * RoundLayout holder lay_avatar, line, message, name and tv_head. It then builds a holder of final
 * fields around the LinearLayout root. A missing child aborts binding with a NullPointerException
 * naming that child's id.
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
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/**
 * A view binding class for the layout file {@code /res/layout/item_club_transfer_member.xml}.
 */
public final class ItemClubTransferMemberBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvHead;

  public ItemClubTransferMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RoundLayout layAvatar, @NonNull RelativeLayout line, @NonNull TextView message,
      @NonNull TextView name, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layAvatar = layAvatar;
    this.line = line;
    this.message = message;
    this.name = name;
    this.tvHead = tvHead;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent is handled here instead of by the inflater: the layout is inflated with parent
   * for its layout parameters, then added with addView only when the flag is true.
   */
  @NonNull
  public static ItemClubTransferMemberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_club_transfer_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks to the shared error path with id set to that lookup. For a root that
   * has iv_avatar and lay_avatar but no line, the message names line, and message, name and
   * tv_head are never searched.
   */
  @NonNull
  public static ItemClubTransferMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemClubTransferMemberBinding((LinearLayout) rootView, ivAvatar, layAvatar, line,
          message, name, tvHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
