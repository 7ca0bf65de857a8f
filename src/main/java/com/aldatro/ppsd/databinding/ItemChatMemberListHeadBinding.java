/*
 * Binds the item_chat_member_list_head layout: inflate builds the view tree, and bind finds its
 * two child views by id and wraps them with the LinearLayout root. bind throws rather than
 * returning a partial binding, so both fields are always set.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ItemChatMemberListHeadBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout layFirstTop;

  @NonNull
  public final TextView tvHeadIndex;

  public ItemChatMemberListHeadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layFirstTop, @NonNull TextView tvHeadIndex) {
    this.rootView = rootView;
    this.layFirstTop = layFirstTop;
    this.tvHeadIndex = tvHeadIndex;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMemberListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params; when it is true the next
    // step calls addView, so a null parent then fails.
    View root = inflater.inflate(R.layout.item_chat_member_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMemberListHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // layFirstTop is looked up first, so when both views are absent the error names layFirstTop.
    missingId: {
      id = R.id.layFirstTop;
      FrameLayout layFirstTop = ViewBindings.findChildViewById(rootView, id);
      if (layFirstTop == null) {
        break missingId;
      }

      id = R.id.tvHeadIndex;
      TextView tvHeadIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadIndex == null) {
        break missingId;
      }

      return new ItemChatMemberListHeadBinding((LinearLayout) rootView, layFirstTop, tvHeadIndex);
    }
    // Resolves the id left by the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
