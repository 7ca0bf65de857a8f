/*
 * Holds typed references to the widgets of the passport social-intent screen: an editable content
 * field, a character-count label, a next button with its text and the shared title bar. It mirrors
 * the intro binding, with editContent in place of editIntro. Callers get it from inflate or bind,
 * and any absent required child stops construction with an exception naming that id.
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

// Binds the user-passport social-intent screen and wires ids to the widgets declared in its layout.
public final class ActivityUserPassportSocialIntentBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnNext;

  @NonNull
  public final EditText editContent;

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
   * Stores each argument as a final public field, so the references cannot be swapped after
   * construction.
   */
  public ActivityUserPassportSocialIntentBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnNext, @NonNull EditText editContent, @NonNull RelativeLayout lay,
      @NonNull LayCommonTitleBinding layTitle, @NonNull RelativeLayout title,
      @NonNull TextView tvContentCount, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editContent = editContent;
    this.lay = lay;
    this.layTitle = layTitle;
    this.title = title;
    this.tvContentCount = tvContentCount;
    this.tvNext = tvNext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPassportSocialIntentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root because no parent is given; use getRoot to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPassportSocialIntentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root rather than the parent, then attaches
    // manually only when asked.
    View root = inflater.inflate(2131558565, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPassportSocialIntentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = 2131362219;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // This id differs from editIntro in the intro binding, so the two screens' text fields are
      // separate resources even though the rest of the ids match.
      id = 2131362514;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      // Same object as rootView; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout lay = (RelativeLayout) rootView;

      id = 2131363085;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Shares its id with tvContentCount in the intro binding, so both layouts declare the count
      // label under one name.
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

      // Reached only after every lookup above returned non-null.
      return new ActivityUserPassportSocialIntentBinding((RelativeLayout) rootView, btnNext,
          editContent, lay, binding_layTitle, title, tvContentCount, tvNext);
    }
    // The id reported is the one set just before the failed lookup, such as the editContent id if
    // that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
