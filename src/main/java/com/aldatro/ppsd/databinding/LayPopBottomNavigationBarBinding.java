/*
 * Holds direct references to the eleven child views of a bottom navigation bar whose root is a
 * RelativeLayout, so callers can reach them without repeated findViewById calls. The static bind
 * method looks up every child by id under an already inflated root, then passes them all, with the
 * root, to the constructor. If any child is absent, bind throws instead of returning a partly
 * filled binding. The class only reads the view tree and keeps no other state.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class LayPopBottomNavigationBarBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAdd;

  @NonNull
  public final RelativeLayout btnChat;

  @NonNull
  public final RelativeLayout btnMate;

  @NonNull
  public final RelativeLayout btnMine;

  @NonNull
  public final RelativeLayout btnNote;

  /**
   * A RoundLayout, the app's own view class, so the layout must use that class at layUnreadCount
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundLayout layUnreadCount;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvMate;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Stores the given views as they are and checks nothing, so a caller that uses it directly
   * instead of bind must pass non-null views itself.
   */
  public LayPopBottomNavigationBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnAdd, @NonNull RelativeLayout btnChat,
      @NonNull RelativeLayout btnMate, @NonNull RelativeLayout btnMine,
      @NonNull RelativeLayout btnNote, @NonNull RoundLayout layUnreadCount,
      @NonNull TextView tvChat, @NonNull TextView tvMate, @NonNull TextView tvMine,
      @NonNull TextView tvNote, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnChat = btnChat;
    this.btnMate = btnMate;
    this.btnMine = btnMine;
    this.btnNote = btnNote;
    this.layUnreadCount = layUnreadCount;
    this.tvChat = tvChat;
    this.tvMate = tvMate;
    this.tvMine = tvMine;
    this.tvNote = tvNote;
    this.tvUnreadCount = tvUnreadCount;
  }

  /**
   * Walks a fixed id list: btnAdd, btnChat, btnMate, btnMine, btnNote, layUnreadCount, then the
   * five text views, in that order, so the first failing lookup decides which id is reported. For
   * example, if both btnMate and tvNote are absent, the error names btnMate, because the block is
   * left before tvNote is searched.
   */
  @NonNull
  public static LayPopBottomNavigationBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets every failed lookup jump to the one error path below while id still
    // holds the id that failed.
    missingId: {
      id = R.id.btnAdd;
      RelativeLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnChat;
      RelativeLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnMate;
      RelativeLayout btnMate = ViewBindings.findChildViewById(rootView, id);
      if (btnMate == null) {
        break missingId;
      }

      id = R.id.btnMine;
      RelativeLayout btnMine = ViewBindings.findChildViewById(rootView, id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.btnNote;
      RelativeLayout btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }

      id = R.id.layUnreadCount;
      RoundLayout layUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (layUnreadCount == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvMate;
      TextView tvMate = ViewBindings.findChildViewById(rootView, id);
      if (tvMate == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast assumes the root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new LayPopBottomNavigationBarBinding((RelativeLayout) rootView, btnAdd, btnChat,
          btnMate, btnMine, btnNote, layUnreadCount, tvChat, tvMate, tvMine, tvNote, tvUnreadCount);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
