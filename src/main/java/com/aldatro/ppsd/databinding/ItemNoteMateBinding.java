/*
 * Binds the item_note_mate layout: a LinearLayout root with a TextView btnSendMsg, an ImageView
 * ivAvatar, a RoundLayout layCreate and TextViews nickName and personSignature. inflate creates
 * the tree and passes the root to bind. bind resolves all five children by id and either returns a
 * binding with every field set or throws naming the first child not found.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemNoteMateBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The lookup result is cast to TextView on assignment, so a view of an unrelated class under
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final TextView btnSendMsg;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLayout layCreate;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView personSignature;

  public ItemNoteMateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSendMsg, @NonNull ImageView ivAvatar, @NonNull RoundLayout layCreate, @NonNull TextView nickName, @NonNull TextView personSignature) {
    this.rootView = rootView;
    this.btnSendMsg = btnSendMsg;
    this.ivAvatar = ivAvatar;
    this.layCreate = layCreate;
    this.nickName = nickName;
    this.personSignature = personSignature;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteMateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the returned root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteMateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. The order is
    // btnSendMsg, ivAvatar, layCreate, nickName, personSignature.
    missingId: {
      id = R.id.btnSendMsg;
      TextView btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layCreate;
      RoundLayout layCreate = ViewBindings.findChildViewById(rootView, id);
      if (layCreate == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.personSignature;
      TextView personSignature = ViewBindings.findChildViewById(rootView, id);
      if (personSignature == null) {
        break missingId;
      }

      return new ItemNoteMateBinding((LinearLayout) rootView, btnSendMsg, ivAvatar, layCreate, nickName, personSignature);
    }
    // Reached only by a break; the exception message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
