/*
 * Holds typed references to the widgets of the passport intro layout: a text field, its
 * character-count label, a next button with its text, and a shared title bar. Both inflate
 * overloads end in bind, which looks up the required children by id in a fixed order and wraps the
 * title include in a nested LayCommonTitleBinding. It then either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;

// Binds the user-passport intro screen and wires ids to the widgets declared in its layout.
public final class ActivityUserPassportIntroBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnNext;

  @NonNull
  public final EditText editIntro;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvNext;

  /**
   * Only stores the references without checking them, so a caller other than bind must pass views
   * taken from one inflated layout.
   */
  public ActivityUserPassportIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnNext, @NonNull EditText editIntro, @NonNull RelativeLayout lay,
      @NonNull LayCommonTitleBinding layTitle, @NonNull RelativeLayout title,
      @NonNull TextView tvContentCount, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editIntro = editIntro;
    this.lay = lay;
    this.layTitle = layTitle;
    this.title = title;
    this.tvContentCount = tvContentCount;
    this.tvNext = tvNext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // The RelativeLayout returned here is the same object bind stores in lay.
    return rootView;
  }

  @NonNull
  public static ActivityUserPassportIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give back a detached root with no parent layout params, so the
    // caller must attach it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPassportIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the layout's own view and
    // parent only supplies layout params; parent must be non-null when attachToParent is true or
    // addView fails.
    View root = inflater.inflate(2131558563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPassportIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = 2131362219;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = 2131362519;
      EditText editIntro = ViewBindings.findChildViewById(rootView, id);
      if (editIntro == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      RelativeLayout lay = (RelativeLayout) rootView;

      id = 2131363085;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // This id comes from the imported R class rather than a numeric literal, so the layout's
      // title view must carry that same id.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363767;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = 2131363890;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityUserPassportIntroBinding((RelativeLayout) rootView, btnNext, editIntro,
          lay, binding_layTitle, title, tvContentCount, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
