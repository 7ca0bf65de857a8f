/*
 * Gives typed access to the views of the item_event_audit layout, a LinearLayout root with eleven
 * required children. inflate produces the tree and calls bind. bind resolves every child by ID,
 * from btnAgree through time, before any cast of the root happens. The resulting instance keeps
 * these references in final fields for its whole life. Any child that fails to resolve makes bind
 * throw with that child's resource name.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemEventAuditBinding {
  /**
   * Same object that was passed to bind; getRoot hands it back unchanged.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnAgree;

  @NonNull
  public final RoundLayout btnAudit;

  @NonNull
  public final RoundLayout btnQuestion;

  /**
   * Each of the four button fields is a RoundLayout and is found by its own ID.
   */
  @NonNull
  public final RoundLayout btnRefuse;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layAgree;

  @NonNull
  public final LinearLayout layAudit;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView time;

  /**
   * Takes the root plus eleven children in the same order bind looks them up and assigns them
   * without validation.
   */
  public ItemEventAuditBinding(@NonNull LinearLayout rootView, @NonNull RoundLayout btnAgree,
      @NonNull RoundLayout btnAudit, @NonNull RoundLayout btnQuestion,
      @NonNull RoundLayout btnRefuse, @NonNull ImageView ivAvatar, @NonNull LinearLayout layAgree,
      @NonNull LinearLayout layAudit, @NonNull RoundLayout layAvatar, @NonNull TextView name,
      @NonNull TextView state, @NonNull TextView time) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnAudit = btnAudit;
    this.btnQuestion = btnQuestion;
    this.btnRefuse = btnRefuse;
    this.ivAvatar = ivAvatar;
    this.layAgree = layAgree;
    this.layAudit = layAudit;
    this.layAvatar = layAvatar;
    this.name = name;
    this.state = state;
    this.time = time;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout parameters be resolved against it, while
    // the returned view stays the item root that bind expects.
    View root = inflater.inflate(R.layout.item_event_audit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventAuditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The eleven lookups run in the order written. The first null breaks out with id naming that
    // view, so later views are not searched. For example, if btnAgree, btnAudit and btnQuestion
    // are found but btnRefuse is not, id stays at the btnRefuse ID.
    missingId: {
      id = R.id.btnAgree;
      RoundLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnAudit;
      RoundLayout btnAudit = ViewBindings.findChildViewById(rootView, id);
      if (btnAudit == null) {
        break missingId;
      }

      id = R.id.btnQuestion;
      RoundLayout btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      RoundLayout btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layAgree;
      LinearLayout layAgree = ViewBindings.findChildViewById(rootView, id);
      if (layAgree == null) {
        break missingId;
      }

      id = R.id.layAudit;
      LinearLayout layAudit = ViewBindings.findChildViewById(rootView, id);
      if (layAudit == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, but only after
      // all lookups have passed.
      return new ItemEventAuditBinding((LinearLayout) rootView, btnAgree, btnAudit, btnQuestion,
          btnRefuse, ivAvatar, layAgree, layAudit, layAvatar, name, state, time);
    }
    // Converts the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
