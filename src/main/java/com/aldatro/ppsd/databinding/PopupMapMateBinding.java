/*
 * Gives typed access to a popup whose root is a RelativeLayout, holding one RoundLayout child and
 * a nested binding for an included sub-layout. bind finds both children by ID, then hands the
 * second to ItemMateListBinding.bind so that class resolves its own children.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupMapMateBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnJumpChat;

  /**
   * A binding object, not a View; the included views are reached through its own fields.
   */
  @NonNull
  public final ItemMateListBinding mate;

  public PopupMapMateBinding(@NonNull RelativeLayout rootView, @NonNull RoundLayout btnJumpChat,
      @NonNull ItemMateListBinding mate) {
    this.rootView = rootView;
    this.btnJumpChat = btnJumpChat;
    this.mate = mate;
  }

  @NonNull
  public static PopupMapMateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_jump_chat;
      RoundLayout btnJumpChat = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpChat == null) {
        break missingId;
      }

      id = R.id.mate;
      View mate = ViewBindings.findChildViewById(rootView, id);
      if (mate == null) {
        break missingId;
      }
      // Runs only after the mate view was found. An exception from this nested bind propagates
      // from here instead of taking the missingId path below.
      ItemMateListBinding binding_mate = ItemMateListBinding.bind(mate);

      return new PopupMapMateBinding((RelativeLayout) rootView, btnJumpChat, binding_mate
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
