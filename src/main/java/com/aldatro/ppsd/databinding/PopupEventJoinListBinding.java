/*
 * Wraps a RelativeLayout root and seven descendant views found by resource id, and exposes them as
 * typed final fields. bind looks the ids up in a fixed order and stops at the first one with no
 * matching view, then throws with that id's name. Otherwise it builds the instance through the
 * constructor, which stores its arguments unchecked.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class PopupEventJoinListBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ShadowLayout btnOffline;

  /**
   * btnOffline and btnOnline share the ShadowLayout type, so only the id used for each in bind
   * keeps them apart; exchanging the two id constants, or the two constructor arguments, would
   * compile and silently bind each field to the other view.
   */
  @NonNull
  public final ShadowLayout btnOnline;

  @NonNull
  public final LinearLayout layAdminFilter;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final RecyclerView rv;

  public PopupEventJoinListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ShadowLayout btnOffline, @NonNull ShadowLayout btnOnline,
      @NonNull LinearLayout layAdminFilter, @NonNull FrameLayout layTitle,
      @NonNull TextView memberCount, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOffline = btnOffline;
    this.btnOnline = btnOnline;
    this.layAdminFilter = layAdminFilter;
    this.layTitle = layTitle;
    this.memberCount = memberCount;
    this.rv = rv;
  }

  @NonNull
  public static PopupEventJoinListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id holding the id tried; if layAdminFilter is absent,
    // btnClose, btnOffline and btnOnline have already been found and the message names
    // layAdminFilter.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById returns null when no view below rootView has the id; a match of a
      // different class throws ClassCastException on this assignment.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOffline;
      ShadowLayout btnOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnOffline == null) {
        break missingId;
      }

      id = R.id.btnOnline;
      ShadowLayout btnOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.layAdminFilter;
      LinearLayout layAdminFilter = ViewBindings.findChildViewById(rootView, id);
      if (layAdminFilter == null) {
        break missingId;
      }

      id = R.id.layTitle;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.memberCount;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new PopupEventJoinListBinding((RelativeLayout) rootView, btnClose, btnOffline,
          btnOnline, layAdminFilter, layTitle, memberCount, rv);
    }
    // getResourceName yields the full name, of the form package:id/memberCount, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
