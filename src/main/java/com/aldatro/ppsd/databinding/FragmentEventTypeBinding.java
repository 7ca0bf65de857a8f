/*
 * Holds typed references to the event type layout, with a LinearLayout root: a RecyclerView, an
 * agreement row with a check image and a text control, a RoundLayout next control and a
 * GradientHideView. bind finds the six children by id and either returns a filled instance or
 * throws on the first absent one. inflate is a wrapper that inflates the layout and then calls
 * bind.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.GradientHideView;
import com.aldatro.ppsd.view.RoundLayout;

public final class FragmentEventTypeBinding {
  public final LinearLayout rootView;

  /**
   * 同意协议按钮
   */
  public final ImageView btnCheckedAgreement;

  /**
   * A RoundLayout, not RoundLinearLayout as in sibling layouts. bind's lookup is typed to match,
   * so changing the view class in the layout means changing this field.
   */
  public final RoundLayout btnNext;

  /**
   * 查看协议按钮
   */
  public final TextView btnShowAgreement;

  public final GradientHideView hideView;

  /**
   * 协议功能层
   */
  public final LinearLayout layAgreement;

  public final RecyclerView rv;

  public FragmentEventTypeBinding(LinearLayout rootView,
      ImageView btnCheckedAgreement, RoundLayout btnNext,
      TextView btnShowAgreement, GradientHideView hideView,
      LinearLayout layAgreement, RecyclerView rv) {
    this.rootView = rootView;
    this.btnCheckedAgreement = btnCheckedAgreement;
    this.btnNext = btnNext;
    this.btnShowAgreement = btnShowAgreement;
    this.hideView = hideView;
    this.layAgreement = layAgreement;
    this.rv = rv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Adds the inflated view to parent only when attachToParent is true, which then requires a
   * non-null parent.
   */
  public static FragmentEventTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all six ids below it; any missing id ends the
   * method with an exception.
   */
  public static FragmentEventTypeBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Each lookup first records its id, so the statement after the labeled block knows which
      // view caused the break.
      id = R.id.btnCheckedAgreement;
      ImageView btnCheckedAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckedAgreement == null) {
        break missingId;
      }

      id = R.id.btnNext;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnShowAgreement;
      TextView btnShowAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAgreement == null) {
        break missingId;
      }

      id = R.id.hideView;
      GradientHideView hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }

      id = R.id.layAgreement;
      LinearLayout layAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layAgreement == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only if none of the six checks broke out of the block.
      return new FragmentEventTypeBinding((LinearLayout) rootView, btnCheckedAgreement, btnNext,
          btnShowAgreement, hideView, layAgreement, rv);
    }
    // id is the last value assigned before the break, so the message names exactly the child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
