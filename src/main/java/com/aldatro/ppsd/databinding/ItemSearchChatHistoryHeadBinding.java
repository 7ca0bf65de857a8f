/*
 * Binds the layout item_search_chat_history_head, a LinearLayout root around the single TextView
 * tvHeadIndex. The inflate overloads build the tree and call bind, which either finds tvHeadIndex
 * or throws with its resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

/**
 * A section heading in the chat history search ("聊天记录", "活动群聊", ...)
 * (SearchChatHistoryAdapter).
 */
public final class ItemSearchChatHistoryHeadBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHeadIndex;

  public ItemSearchChatHistoryHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeadIndex) {
    this.rootView = rootView;
    this.tvHeadIndex = tvHeadIndex;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchChatHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchChatHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item root, not parent; addView
    // follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_chat_history_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchChatHistoryHeadBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block has one way out: a missing tvHeadIndex breaks to
    // the throw below.
    missingId: {
      id = R.id.tvHeadIndex;
      TextView tvHeadIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadIndex == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ItemSearchChatHistoryHeadBinding((LinearLayout) rootView, tvHeadIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
