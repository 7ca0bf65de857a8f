/*
 * Holds typed references for the fragment_event_draft layout. The layout is a LinearLayout root
 * holding a RecyclerView, a ShadowLayout, an ImageView, three containers and a TextView. inflate
 * builds the tree and passes the root to bind. bind looks up seven ids in a fixed order and throws
 * a NullPointerException that names the first absent one. Only a full set of views reaches the
 * constructor.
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

public final class FragmentEventDraftBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The type is ShadowLayout, so the layout must declare that class under btn_delete.
   */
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

  public FragmentEventDraftBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnDelete, @NonNull ImageView ivSelectState,
      @NonNull LinearLayout layAllSelect, @NonNull LinearLayout layHead,
      @NonNull FrameLayout laySelect, @NonNull RecyclerView rv, @NonNull TextView tvDelete) {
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
  public static FragmentEventDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Adding the root to parent happens separately and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_event_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDraftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // With btn_delete and rv both missing, btn_delete is reported because it is checked first.
      id = R.id.btn_delete;
      // findChildViewById returns a generic type, so a view of another class under btn_delete
      // throws ClassCastException at this assignment rather than returning null.
      ShadowLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivSelectState;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.lay_allSelect;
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

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Constructing only after all seven lookups keeps every
      // field non-null.
      return new FragmentEventDraftBinding((LinearLayout) rootView, btnDelete, ivSelectState,
          layAllSelect, layHead, laySelect, rv, tvDelete);
    }
    // With rv missing the message reads "Missing required view with ID: com.aldatro.ppsd:id/rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
