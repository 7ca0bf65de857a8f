/*
 * Holds typed references to the views of a layout whose root is a RoundLayout: three TextViews,
 * two RoundLayouts and a RelativeLayout. bind finds each of these six children by id and throws a
 * NullPointerException naming the first id it cannot find. Once all are present, it returns the
 * binding. The lay field is not looked up by id; it is filled from the root.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class PopupFreedomQuestionBinding {
  @NonNull
  public final RoundLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundLayout determineLay;

  @NonNull
  public final TextView determineText;

  /**
   * Refers to the same object as rootView, so anything done through either field acts on one view.
   */
  @NonNull
  public final RoundLayout lay;

  @NonNull
  public final RoundLayout layTag;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  public PopupFreedomQuestionBinding(@NonNull RoundLayout rootView, @NonNull TextView content,
      @NonNull RoundLayout determineLay, @NonNull TextView determineText,
      @NonNull RoundLayout lay, @NonNull RoundLayout layTag, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.content = content;
    this.determineLay = determineLay;
    this.determineText = determineText;
    this.lay = lay;
    this.layTag = layTag;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static PopupFreedomQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.determineLay;
      RoundLayout determineLay = ViewBindings.findChildViewById(rootView, id);
      if (determineLay == null) {
        break missingId;
      }

      id = R.id.determineText;
      TextView determineText = ViewBindings.findChildViewById(rootView, id);
      if (determineText == null) {
        break missingId;
      }

      // The root view itself serves as "lay"
      RoundLayout lay = (RoundLayout) rootView;

      // The cast just above runs before layTag, title and titleLayout are looked up, so a root
      // that is not a RoundLayout throws ClassCastException there even when a later id would also
      // be missing.
      id = R.id.layTag;
      RoundLayout layTag = ViewBindings.findChildViewById(rootView, id);
      if (layTag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // rootView is cast a second time here; this cast cannot fail once the earlier one has
      // passed, because both test the same object.
      return new PopupFreedomQuestionBinding((RoundLayout) rootView, content, determineLay,
          determineText, lay, layTag, title, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
