/*
 * Wraps the chat-list layout, a RelativeLayout root holding a SmartRefreshLayout and a
 * RecyclerView, in one object with typed references to each. inflate builds the view tree and
 * hands it to bind, which finds both children by id and either returns the binding or throws.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** FragmentChatListBinding 的视图绑定类。 */
public final class FragmentChatListBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rv;

  public FragmentChatListBinding(
      @NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout layRefresh,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.rv = rv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the view is added by hand below; if attachToParent is true and parent is null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break skips the return and reaches the throw, with id still holding the id that was not
    // found; lay_refresh is checked before rv, so if both are missing only lay_refresh is
    // reported.
    missingId: {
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

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new FragmentChatListBinding((RelativeLayout) rootView, layRefresh, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
