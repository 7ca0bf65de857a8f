/*
 * Binds the no-speak-time layout: four option rows each paired with an ImageView, a confirm button
 * inside a shadow frame, and an included common title bar. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks up every required child, wraps the included title in
 * its own binding, then calls the constructor. Any missing child aborts with an exception, so an
 * instance returned by bind holds non-null references to all of them. All fields are final and set
 * once; the class keeps no other state.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;

public final class ActivityNoSpeakTimeBinding {
  /**
   * Outermost view of the layout, typed by the LinearLayout cast in bind; getRoot returns it for
   * attaching to a window or parent.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four row fields and the four ImageView fields share suffixes (10m, 12h, 1h, 24h); bind
   * looks each one up separately and does not check how the pairs sit in the tree.
   */
  @NonNull
  public final LinearLayout btn10m;

  @NonNull
  public final LinearLayout btn12h;

  @NonNull
  public final LinearLayout btn1h;

  @NonNull
  public final LinearLayout btn24h;

  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final ImageView iv10m;

  @NonNull
  public final ImageView iv12h;

  @NonNull
  public final ImageView iv1h;

  @NonNull
  public final ImageView iv24h;

  /**
   * Container around btnConfirm; it is looked up separately, so bind does not check that
   * btnConfirm is inside it.
   */
  @NonNull
  public final ShadowFrameLayout layConfirm;

  /**
   * Nested binding for the included title layout; its views are reached through this object, not
   * as fields here.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  public ActivityNoSpeakTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btn10m,
      @NonNull LinearLayout btn12h, @NonNull LinearLayout btn1h, @NonNull LinearLayout btn24h,
      @NonNull RoundLinearLayout btnConfirm, @NonNull ImageView iv10m, @NonNull ImageView iv12h,
      @NonNull ImageView iv1h, @NonNull ImageView iv24h, @NonNull ShadowFrameLayout layConfirm,
      @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.btn10m = btn10m;
    this.btn12h = btn12h;
    this.btn1h = btn1h;
    this.btn24h = btn24h;
    this.btnConfirm = btnConfirm;
    this.iv10m = iv10m;
    this.iv12h = iv12h;
    this.iv1h = iv1h;
    this.iv24h = iv24h;
    this.layConfirm = layConfirm;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoSpeakTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout parameters; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoSpeakTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the tree is attached by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_no_speak_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoSpeakTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow the order of the fields, so when several children are missing the exception
      // names the first: btn10m before btn12h, and so on.
      id = R.id.btn10m;
      LinearLayout btn10m = ViewBindings.findChildViewById(rootView, id);
      if (btn10m == null) {
        break missingId;
      }

      id = R.id.btn12h;
      LinearLayout btn12h = ViewBindings.findChildViewById(rootView, id);
      if (btn12h == null) {
        break missingId;
      }

      id = R.id.btn1h;
      LinearLayout btn1h = ViewBindings.findChildViewById(rootView, id);
      if (btn1h == null) {
        break missingId;
      }

      id = R.id.btn24h;
      LinearLayout btn24h = ViewBindings.findChildViewById(rootView, id);
      if (btn24h == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv10m;
      ImageView iv10m = ViewBindings.findChildViewById(rootView, id);
      if (iv10m == null) {
        break missingId;
      }

      id = R.id.iv12h;
      ImageView iv12h = ViewBindings.findChildViewById(rootView, id);
      if (iv12h == null) {
        break missingId;
      }

      id = R.id.iv1h;
      ImageView iv1h = ViewBindings.findChildViewById(rootView, id);
      if (iv1h == null) {
        break missingId;
      }

      id = R.id.iv24h;
      ImageView iv24h = ViewBindings.findChildViewById(rootView, id);
      if (iv24h == null) {
        break missingId;
      }

      id = R.id.layConfirm;
      ShadowFrameLayout layConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layConfirm == null) {
        break missingId;
      }

      id = R.id.layTitle;
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // Runs only after the ten views above are found; an exception thrown inside
      // LayCommonTitleBinding.bind comes out of this call unchanged.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      return new ActivityNoSpeakTimeBinding((LinearLayout) rootView, btn10m, btn12h, btn1h, btn24h,
          btnConfirm, iv10m, iv12h, iv1h, iv24h, layConfirm, binding_layTitle);
    }
    // id still holds the ID whose lookup failed; if only iv24h were missing, id is R.id.iv24h and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
