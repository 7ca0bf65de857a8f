/*
 * Binds the four children of a small layout: two RoundLinearLayout views, a LinearLayout and an
 * included title bar. inflate turns the layout into views and passes the root to bind. bind
 * resolves each child in turn and throws, naming the id, at the first one that is missing.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.view.RoundLinearLayout;

public final class ActivityCreateEventQuestionBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLinearLayout btnAddQuestion;

  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final LinearLayout layQuestion;

  /**
   * Nested binding for the included title layout. Its own children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  public ActivityCreateEventQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLinearLayout btnAddQuestion, @NonNull RoundLinearLayout btnConfirm,
      @NonNull LinearLayout layQuestion, @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.btnAddQuestion = btnAddQuestion;
    this.btnConfirm = btnConfirm;
    this.layQuestion = layQuestion;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEventQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEventQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root, with parent used only for layout params.
    // A true flag combined with a null parent makes the addView call below fail.
    View root = inflater.inflate(2131558471, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEventQuestionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = 2131362029;
      RoundLinearLayout btnAddQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnAddQuestion == null) {
        break missingId;
      }

      id = 2131362082;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = 2131363040;
      LinearLayout layQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layQuestion == null) {
        break missingId;
      }

      id = 2131363085;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Built only after the title view was found, so the nested bind always receives a non-null
      // view.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // The root is cast to LinearLayout only here, after all lookups succeed. A root of another
      // type therefore throws ClassCastException rather than the missing-view error.
      return new ActivityCreateEventQuestionBinding((LinearLayout) rootView, btnAddQuestion,
          btnConfirm, layQuestion, binding_layTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
