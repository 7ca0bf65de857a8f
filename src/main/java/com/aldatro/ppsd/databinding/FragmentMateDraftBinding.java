/*
 * Holds typed references to the views of the fragment_mate_draft layout. inflate builds the layout
 * and hands its root to bind. bind looks up seven required child views by id in a fixed order,
 * then either returns a binding holding them with the LinearLayout root or throws, naming the
 * first id it could not find. Every field is final and set once in the constructor, so a binding
 * keeps referring to the one tree it was built from.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class FragmentMateDraftBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnDelete;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final LinearLayout layAllSelect;

  @NonNull
  public final LinearLayout layHead;

  @NonNull
  public final FrameLayout laySelect;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDelete;

  public FragmentMateDraftBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout btnDelete,
      @NonNull ImageView ivSelectState, @NonNull LinearLayout layAllSelect,
      @NonNull LinearLayout layHead, @NonNull FrameLayout laySelect, @NonNull RecyclerView rv,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivSelectState = ivSelectState;
    this.layAllSelect = layAllSelect;
    this.layHead = layHead;
    this.laySelect = laySelect;
    this.rv = rv;
    this.tvDelete = tvDelete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMateDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that parent's type, but
    // attachToRoot is false so the call returns the layout root itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_mate_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMateDraftBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The labeled block is the single exit for failures: a lookup that returns null breaks out
    // with id still set to that view's id, and only seven successful lookups in a row reach the
    // return.
    missingId: {
      id = R.id.btn_delete;
      // The generic result is cast to ShadowLayout on assignment, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      ShadowLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.lay_all_select;
      LinearLayout layAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (layAllSelect == null) {
        break missingId;
      }

      id = R.id.lay_head;
      LinearLayout layHead = ViewBindings.findChildViewById(rootView, id);
      if (layHead == null) {
        break missingId;
      }

      id = R.id.lay_select;
      FrameLayout laySelect = ViewBindings.findChildViewById(rootView, id);
      if (laySelect == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentMateDraftBinding((LinearLayout) rootView, btnDelete, ivSelectState,
          layAllSelect, layHead, laySelect, rv, tvDelete);
    }
    // For example, if btn_delete is found but iv_select_state is not, id is R.id.iv_select_state
    // and the message ends with that view's full resource name, such as
    // <package>:id/iv_select_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
