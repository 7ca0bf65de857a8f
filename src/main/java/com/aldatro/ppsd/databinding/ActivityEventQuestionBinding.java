/*
 * Binds four views of R.layout.activity_event_question to fields: the RoundLinearLayout
 * btnConfirm, the ShadowFrameLayout layConfirm, the LinearLayout layQuestion and an included title
 * bar. inflate inflates the layout, optionally adds it to a parent, and calls bind. bind checks
 * btn_confirm, lay_confirm, lay_question and lay_title in that order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;

public final class ActivityEventQuestionBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final ShadowFrameLayout layConfirm;

  @NonNull
  public final LinearLayout layQuestion;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  public ActivityEventQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout btnConfirm, @NonNull ShadowFrameLayout layConfirm,
      @NonNull LinearLayout layQuestion, @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.layConfirm = layConfirm;
    this.layQuestion = layQuestion;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout params. Attaching is done by addView when
   * attachToParent is true, before bind runs.
   */
  @NonNull
  public static ActivityEventQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventQuestionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // id is reassigned before each lookup. For example, if btn_confirm is found but lay_confirm is
    // not, id still holds R.id.lay_confirm after the break.
    missingId: {
      id = R.id.btn_confirm;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.lay_confirm;
      ShadowFrameLayout layConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layConfirm == null) {
        break missingId;
      }

      id = R.id.lay_question;
      LinearLayout layQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layQuestion == null) {
        break missingId;
      }

      id = R.id.lay_title;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Only the LayCommonTitleBinding built from the included view is stored, not the view
      // itself.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException after all four lookups pass.
      return new ActivityEventQuestionBinding((LinearLayout) rootView, btnConfirm, layConfirm,
          layQuestion, binding_layTitle);
    }
    // Reached only through a break. getResourceName gives the missing id's package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
