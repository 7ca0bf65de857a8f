/*
 * Binds a popup layout with nine child views (three RoundLayouts, an ImageView, a RecyclerView and
 * four TextViews) to typed fields. bind looks each one up by id in the same order as the
 * constructor parameters. The first null result breaks out of the labeled block, and the id still
 * held in id is resolved to its resource name for a NullPointerException. Only when every lookup
 * succeeds is the root cast to RelativeLayout and the binding built.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupQueueInfoBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnCancel;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final ImageView ivCreateAvatar;

  @NonNull
  public final RoundLayout layCreateAvatar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCompleteStatus;

  @NonNull
  public final TextView tvCreateUsername;

  @NonNull
  public final TextView tvJoinCount;

  public PopupQueueInfoBinding(@NonNull RelativeLayout rootView, @NonNull RoundLayout btnCancel,
      @NonNull RoundLayout btnComplete, @NonNull ImageView ivCreateAvatar,
      @NonNull RoundLayout layCreateAvatar, @NonNull RecyclerView rv, @NonNull TextView title,
      @NonNull TextView tvCompleteStatus, @NonNull TextView tvCreateUsername,
      @NonNull TextView tvJoinCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.ivCreateAvatar = ivCreateAvatar;
    this.layCreateAvatar = layCreateAvatar;
    this.rv = rv;
    this.title = title;
    this.tvCompleteStatus = tvCompleteStatus;
    this.tvCreateUsername = tvCreateUsername;
    this.tvJoinCount = tvJoinCount;
  }

  @NonNull
  public static PopupQueueInfoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and not after it, so it always holds the last id tried; the
    // exception path depends on this to report the right view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      RoundLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.ivCreateAvatar;
      ImageView ivCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateAvatar == null) {
        break missingId;
      }

      id = R.id.layCreateAvatar;
      RoundLayout layCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layCreateAvatar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The title id comes from the generated R class in the com.airbnb.lottie package, not
      // com.aldatro.ppsd.R, so this lookup matches whichever child carries that constant's value.
      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCompleteStatus;
      TextView tvCompleteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteStatus == null) {
        break missingId;
      }

      id = R.id.tvCreateUsername;
      TextView tvCreateUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateUsername == null) {
        break missingId;
      }

      id = R.id.tvJoinCount;
      TextView tvJoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCount == null) {
        break missingId;
      }

      return new PopupQueueInfoBinding((RelativeLayout) rootView, btnCancel, btnComplete,
          ivCreateAvatar, layCreateAvatar, rv, title, tvCompleteStatus, tvCreateUsername,
          tvJoinCount);
    }
    // getResourceName turns the numeric id into its package:type/name form; a failure at
    // tvJoinCount, for example, yields a message ending in id/tvJoinCount. An id that cannot be
    // resolved makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
