/*
 * Binds a popup layout offering three visibility choices, all, only friend and only self, each
 * with a container, an icon and a label, plus a title. The static bind method looks up the root's
 * children by resource id in a fixed order and stops at the first one it cannot find. It then
 * throws with that id's resource name. When all ten are found, it casts the root to RelativeLayout
 * and passes every view to the constructor, and the resulting object holds only final view
 * references.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupNoteSecondSettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivOnlyFriend;

  @NonNull
  public final ImageView ivOnlySelf;

  @NonNull
  public final LinearLayout layAll;

  @NonNull
  public final LinearLayout layOnlyFriend;

  @NonNull
  public final LinearLayout layOnlySelf;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvOnlyFriend;

  @NonNull
  public final TextView tvOnlySelf;

  /**
   * Stores the views exactly as given and does no lookup or check, so the views passed in must
   * match the layout when it is called directly instead of through bind.
   */
  public PopupNoteSecondSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAll,
      @NonNull ImageView ivOnlyFriend, @NonNull ImageView ivOnlySelf,
      @NonNull LinearLayout layAll, @NonNull LinearLayout layOnlyFriend,
      @NonNull LinearLayout layOnlySelf, @NonNull TextView title, @NonNull TextView tvAll,
      @NonNull TextView tvOnlyFriend, @NonNull TextView tvOnlySelf) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivOnlyFriend = ivOnlyFriend;
    this.ivOnlySelf = ivOnlySelf;
    this.layAll = layAll;
    this.layOnlyFriend = layOnlyFriend;
    this.layOnlySelf = layOnlySelf;
    this.title = title;
    this.tvAll = tvAll;
    this.tvOnlyFriend = tvOnlyFriend;
    this.tvOnlySelf = tvOnlySelf;
  }

  @NonNull
  public static PopupNoteSecondSettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the exception. For example, if iv_all and iv_only_friend are found but iv_only_self is
    // not, id is R.id.iv_only_self when the block is left.
    missingId: {
      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_only_friend;
      ImageView ivOnlyFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyFriend == null) {
        break missingId;
      }

      id = R.id.iv_only_self;
      ImageView ivOnlySelf = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlySelf == null) {
        break missingId;
      }

      id = R.id.lay_all;
      LinearLayout layAll = ViewBindings.findChildViewById(rootView, id);
      if (layAll == null) {
        break missingId;
      }

      id = R.id.lay_only_friend;
      LinearLayout layOnlyFriend = ViewBindings.findChildViewById(rootView, id);
      if (layOnlyFriend == null) {
        break missingId;
      }

      id = R.id.lay_only_self;
      LinearLayout layOnlySelf = ViewBindings.findChildViewById(rootView, id);
      if (layOnlySelf == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_only_friend;
      TextView tvOnlyFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyFriend == null) {
        break missingId;
      }

      id = R.id.tv_only_self;
      TextView tvOnlySelf = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlySelf == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new PopupNoteSecondSettingBinding((RelativeLayout) rootView, ivAll, ivOnlyFriend,
          ivOnlySelf, layAll, layOnlyFriend, layOnlySelf, title, tvAll, tvOnlyFriend, tvOnlySelf);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
