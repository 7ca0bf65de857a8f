/*
 * Binds the chat-room-finding fragment layout to typed fields. inflate builds the view tree and
 * passes it to bind. bind looks up the create button, the refresh layout and the list by ID, then
 * wraps them with the root LinearLayout. If any of these children is missing, bind throws rather
 * than return a partial binding.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFindChatroomBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnCreateChatRoom;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  public FragmentFindChatroomBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnCreateChatRoom, @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnCreateChatRoom = btnCreateChatRoom;
    this.layRefresh = layRefresh;
    this.rv = rv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding the view by hand, still uses parent for
    // layout params; if attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_find_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindChatroomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below with id still naming the missing view.
    missingId: {
      id = R.id.btn_create_chat_room;
      ShadowLayout btnCreateChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateChatRoom == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFindChatroomBinding((LinearLayout) rootView, btnCreateChatRoom,
          layRefresh, rv);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
