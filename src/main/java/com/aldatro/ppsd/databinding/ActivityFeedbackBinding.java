/*
 * Gives typed access to the views of the activity_feedback layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind finds each required child by id in a fixed
 * order, and the constructor stores the found views in public final fields. The title bar is
 * wrapped in its own LayCommonTitleBinding rather than kept as a bare view. If any child is
 * missing, binding stops with an exception naming its id, so a partly filled instance is never
 * returned.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ActivityFeedbackBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearPhoneNumber;

  @NonNull
  public final RoundLayout btnComplete;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editPhoneNumber;

  @NonNull
  public final RoundLayout layFeedbackType;

  @NonNull
  public final LinearLayout layPhoneNumber;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvFeedbackType;

  /**
   * Only stores the references it is given and does no lookup or check, so the cross-checking of
   * ids happens in bind alone.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearPhoneNumber, @NonNull RoundLayout btnComplete,
      @NonNull EditText editContent, @NonNull EditText editPhoneNumber,
      @NonNull RoundLayout layFeedbackType, @NonNull LinearLayout layPhoneNumber,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvFeedbackType) {
    this.rootView = rootView;
    this.btnClearPhoneNumber = btnClearPhoneNumber;
    this.btnComplete = btnComplete;
    this.editContent = editContent;
    this.editPhoneNumber = editPhoneNumber;
    this.layFeedbackType = layFeedbackType;
    this.layPhoneNumber = layPhoneNumber;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvFeedbackType = tvFeedbackType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters, and
    // attaching is left to the explicit addView below; with a null parent and attachToParent true,
    // that addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id naming
    // the first missing view in this order; for example, if edit_content is absent, both buttons
    // bind, the block exits there, and later lookups never run.
    missingId: {
      id = R.id.btn_clear_phone_number;
      ImageView btnClearPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      RoundLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      EditText editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lay_feedback_type;
      RoundLayout layFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (layFeedbackType == null) {
        break missingId;
      }

      id = R.id.lay_phone_number;
      LinearLayout layPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (layPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept as a plain View and handed to LayCommonTitleBinding.bind, whose result, not this
      // view, goes into titleBar.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_feedback_type;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException here
      // even when every child was found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnClearPhoneNumber, btnComplete,
          editContent, editPhoneNumber, layFeedbackType, layPhoneNumber, rv, binding_titleBar,
          tvFeedbackType);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message ends in id/ followed by the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
