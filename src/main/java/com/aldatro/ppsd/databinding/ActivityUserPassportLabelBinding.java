/*
 * Holds typed references to the widgets of the passport label screen: a container for label views,
 * a custom-label button, a next button with its text, a tip line and the shared title bar.
 * Inflating goes through bind, which resolves the children by id in declaration order. It fails on
 * the first absent one with a NullPointerException naming its resource.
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

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.RoundLayout;

// Binds the user-passport label-selection screen and wires ids to the widgets declared in its layout.
public final class ActivityUserPassportLabelBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundLayout btnCustomLabel;

  @NonNull
  public final RoundLayout btnNext;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final LinearLayout layLabels;

  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvNext;

  /**
   * Only stores the references, so rootView and lay end up as the same object when built through
   * bind.
   */
  public ActivityUserPassportLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnCustomLabel, @NonNull RoundLayout btnNext,
      @NonNull RelativeLayout lay, @NonNull LinearLayout layLabels,
      @NonNull LayCommonTitleBinding layTitle, @NonNull TextView tip,
      @NonNull RelativeLayout title, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.btnCustomLabel = btnCustomLabel;
    this.btnNext = btnNext;
    this.lay = lay;
    this.layLabels = layLabels;
    this.layTitle = layTitle;
    this.tip = tip;
    this.title = title;
    this.tvNext = tvNext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPassportLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return an unattached root; the caller is responsible for adding it
    // to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPassportLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps parent's layout params while avoiding a
    // null parent in the inflate call itself; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(2131558564, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPassportLabelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = 2131362102;
      // Checked first, so if several views are absent, the custom-label id is the one reported.
      RoundLayout btnCustomLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomLabel == null) {
        break missingId;
      }

      id = 2131362219;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // lay is just the cast root, so it needs no id and can never be the one named as missing.
      RelativeLayout lay = (RelativeLayout) rootView;

      id = 2131362966;
      // A LinearLayout rather than a list widget; the code shown adds no children to it, so its
      // contents depend on whoever fills it after binding.
      LinearLayout layLabels = ViewBindings.findChildViewById(rootView, id);
      if (layLabels == null) {
        break missingId;
      }

      id = 2131363085;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title include is found as a plain View and its inner widgets are resolved by
      // LayCommonTitleBinding.bind.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      // Uses the same id as tip in the withdrawal binding, so both layouts share the resource
      // name.
      id = 2131363638;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363890;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityUserPassportLabelBinding((RelativeLayout) rootView, btnCustomLabel,
          btnNext, lay, layLabels, binding_layTitle, tip, title, tvNext);
    }
    // getResourceName turns the last id assigned into a readable name; an id unknown to these
    // resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
