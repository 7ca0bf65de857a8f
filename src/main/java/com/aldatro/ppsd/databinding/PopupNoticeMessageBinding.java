/*
 * Binds a notice popup made of an icon, a title, a content text, a text labelled "see", a
 * container and a RoundedProgressBar under a RelativeLayout root. bind finds the six children by
 * id in a fixed order and keeps the last id tried in a local. If any lookup returns null, it
 * leaves the labeled block and throws a NullPointerException naming that resource. Otherwise it
 * builds the binding from the found views.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundedProgressBar;

public final class PopupNoticeMessageBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final RoundedProgressBar roundedProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSee;

  public PopupNoticeMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView ivIcon, @NonNull LinearLayout lay,
      @NonNull RoundedProgressBar roundedProgressBar, @NonNull TextView title,
      @NonNull TextView tvSee) {
    this.rootView = rootView;
    this.content = content;
    this.ivIcon = ivIcon;
    this.lay = lay;
    this.roundedProgressBar = roundedProgressBar;
    this.title = title;
    this.tvSee = tvSee;
  }

  @NonNull
  public static PopupNoticeMessageBinding bind(@NonNull View rootView) {
    // After a break, this id names the first view that could not be found, because later
    // assignments are never reached.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lay;
      LinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      // The app's own RoundedProgressBar type is found the same way as the platform widgets, and a
      // null result aborts the bind just the same.
      id = R.id.rounded_progress_bar;
      RoundedProgressBar roundedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (roundedProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_see;
      TextView tvSee = ViewBindings.findChildViewById(rootView, id);
      if (tvSee == null) {
        break missingId;
      }

      // Runs only if all six views were found; a root that is not a RelativeLayout fails the cast
      // with ClassCastException.
      return new PopupNoticeMessageBinding((RelativeLayout) rootView, content, ivIcon, lay,
          roundedProgressBar, title, tvSee);
    }
    // getResourceName converts the saved id into a package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
