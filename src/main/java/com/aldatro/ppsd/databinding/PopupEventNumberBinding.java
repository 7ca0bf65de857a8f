/*
 * Wraps a RelativeLayout root and seventeen descendant views found by resource id, and exposes
 * them as typed final fields. These are thirteen TextViews, including btn0 to btn9, three
 * FrameLayouts and one EditText. bind resolves the ids in a fixed order and either returns a fully
 * populated instance or throws on the first id with no matching view. The constructor stores its
 * arguments without checks. The title lookup uses an id constant from the Lottie library's R class
 * rather than the app's own.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupEventNumberBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * btn0 through btn9 all share the TextView type, so only the id constant in bind ties each field
   * to its view; a swapped constant compiles and binds the wrong view without error.
   */
  @NonNull
  public final TextView btn0;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView btn5;

  @NonNull
  public final TextView btn6;

  @NonNull
  public final TextView btn7;

  @NonNull
  public final TextView btn8;

  @NonNull
  public final TextView btn9;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnComplete;

  /**
   * btnDecimal and btnDelete are FrameLayouts rather than TextViews, so code that handles every
   * key the same way can only rely on the View type.
   */
  @NonNull
  public final FrameLayout btnDecimal;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final FrameLayout layTitle;

  @NonNull
  public final TextView title;

  /**
   * value is the only EditText in this binding; every other field is a TextView or FrameLayout.
   */
  @NonNull
  public final EditText value;

  /**
   * All seventeen views are passed by position with no checks; the thirteen TextView parameters
   * are interchangeable to the compiler, so argument order must match the field order exactly.
   */
  public PopupEventNumberBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn0,
      @NonNull TextView btn1, @NonNull TextView btn2, @NonNull TextView btn3, @NonNull TextView btn4,
      @NonNull TextView btn5, @NonNull TextView btn6, @NonNull TextView btn7,
      @NonNull TextView btn8, @NonNull TextView btn9, @NonNull TextView btnCancel,
      @NonNull TextView btnComplete, @NonNull FrameLayout btnDecimal, @NonNull FrameLayout btnDelete,
      @NonNull FrameLayout layTitle, @NonNull TextView title, @NonNull EditText value) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnCancel = btnCancel;
    this.btnComplete = btnComplete;
    this.btnDecimal = btnDecimal;
    this.btnDelete = btnDelete;
    this.layTitle = layTitle;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static PopupEventNumberBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the id being tried; e.g. if btn0 to
    // btn4 are found but btn5 is not, id equals R.id.btn5 and the lookups from btn6 onward never
    // run.
    missingId: {
      id = R.id.btn0;
      // findChildViewById returns null when no view below rootView carries the id, and a view of
      // another class under it throws ClassCastException at this assignment.
      TextView btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      TextView btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      TextView btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      TextView btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      TextView btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      TextView btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnDecimal;
      FrameLayout btnDecimal = ViewBindings.findChildViewById(rootView, id);
      if (btnDecimal == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      FrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layTitle;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      // This id comes from com.airbnb.lottie.R, not the app's R, so the lookup succeeds only if
      // the layout's title view carries that same id value.
      id = com.airbnb.lottie.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root itself must be a RelativeLayout
      // or this cast throws.
      return new PopupEventNumberBinding((RelativeLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnCancel, btnComplete, btnDecimal, btnDelete, layTitle,
          title, value);
    }
    // getResourceName gives the full name, such as package:id/btn5, which is used in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
