/*
 * Holds typed references to the views of the item_echo_valley_mate layout, whose root is a
 * LinearLayout. inflate builds the view tree from that layout and hands its root to bind. bind
 * looks up eleven child views by ID and passes them, together with the root, to the constructor.
 * Every field is final and set once there, so an instance always points at one fixed tree. If any
 * required child is absent, bind throws rather than returning a partly filled binding.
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
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ItemEchoValleyMateBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; it is the same object bind received,
   * cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnJumpChat;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final RoundLinearLayout layGender;

  @NonNull
  public final LinearLayout layPics;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView signature;

  /**
   * Stores the views exactly as given, with no checks of its own; the non-null guarantee comes
   * from bind, which calls this only after every lookup succeeded.
   */
  public ItemEchoValleyMateBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnJumpChat,
      @NonNull TextView content, @NonNull TextView ipAddress, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivGender, @NonNull LinearLayout lay, @NonNull RoundLayout layAvatar,
      @NonNull RoundLinearLayout layGender, @NonNull LinearLayout layPics,
      @NonNull TextView nickName, @NonNull TextView signature) {
    this.rootView = rootView;
    this.btnJumpChat = btnJumpChat;
    this.content = content;
    this.ipAddress = ipAddress;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layGender = layGender;
    this.layPics = layPics;
    this.nickName = nickName;
    this.signature = signature;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEchoValleyMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because LayoutInflater returns the parent, not the new
    // view, when asked to attach. bind would then search and cast the wrong view. Passing parent
    // still lets the root's layout parameters be resolved against it.
    View root = inflater.inflate(R.layout.item_echo_valley_mate, parent, false);
    if (attachToParent) {
      // Attaching only after inflation keeps root pointing at the item's own top view; parent must
      // be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEchoValleyMateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order written, and the first child that comes back null breaks out of
    // this block with id still holding that child's ID. For example, if btnJumpChat is found but
    // content is not, id is left as the content ID and control jumps straight to the throw.
    missingId: {
      id = R.id.btnJumpChat;
      ImageView btnJumpChat = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpChat == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ipAddress;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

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

      id = R.id.lay;
      LinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layGender;
      RoundLinearLayout layGender = ViewBindings.findChildViewById(rootView, id);
      if (layGender == null) {
        break missingId;
      }

      id = R.id.layPics;
      LinearLayout layPics = ViewBindings.findChildViewById(rootView, id);
      if (layPics == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here instead.
      return new ItemEchoValleyMateBinding((LinearLayout) rootView, btnJumpChat, content, ipAddress,
          ivAvatar, ivGender, lay, layAvatar, layGender, layPics, nickName, signature);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, so the
    // exception names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
