/*
 * Binds a share popup made of a LinearLayout, a RecyclerView and a title text under a
 * RelativeLayout root. bind resolves the three ids in order and returns the holder when all are
 * present. Otherwise it throws, naming the first one missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupClubNoteShareBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layFriend;

  @NonNull
  public final RecyclerView rvFriend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the given views. bind checks each id before calling this; a direct call gets no
   * such check.
   */
  public PopupClubNoteShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layFriend, @NonNull RecyclerView rvFriend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layFriend = layFriend;
    this.rvFriend = rvFriend;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupClubNoteShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lay_friend;
      LinearLayout layFriend = ViewBindings.findChildViewById(rootView, id);
      if (layFriend == null) {
        break missingId;
      }

      id = R.id.rv_friend;
      RecyclerView rvFriend = ViewBindings.findChildViewById(rootView, id);
      if (rvFriend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupClubNoteShareBinding((RelativeLayout) rootView, layFriend, rvFriend, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so bind never hands back a
    // holder with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
