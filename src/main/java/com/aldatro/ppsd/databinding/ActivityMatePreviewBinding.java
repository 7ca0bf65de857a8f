/*
 * Holds typed references to the required child views of the mate-preview layout, so callers read
 * fields instead of calling findViewById. An instance comes from inflate, which builds the view
 * tree and passes it to bind, or from bind on a tree already inflated from the same layout. bind
 * finds each child, wraps each included layout in its own binding class and hands everything to
 * the constructor. The constructor only stores what it is given.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class ActivityMatePreviewBinding {
  /**
   * The layout's outermost view; bind casts the root it receives to LinearLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  /**
   * Binding for an included layout, created by ItemMateListBinding.bind on the child found under
   * R.id.mate rather than kept as a plain View.
   */
  @NonNull
  public final ItemMateListBinding mate;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvComplete;

  public ActivityMatePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull ItemMateListBinding mate,
      @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.mate = mate;
    this.title = title;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mate_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatePreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnComplete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.mate;
      View mate = ViewBindings.findChildViewById(rootView, id);
      if (mate == null) {
        break missingId;
      }
      // Binding the included layout here can throw for a child missing inside it, before the
      // remaining IDs are checked.
      ItemMateListBinding binding_mate = ItemMateListBinding.bind(mate);

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      return new ActivityMatePreviewBinding((LinearLayout) rootView, btnComplete, binding_mate,
          title, binding_titleBar, tvComplete);
    }
    // Every break lands here with id still holding the last ID tried: if btnComplete is found but
    // mate is not, id is R.id.mate, and getResourceName gives its full package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
