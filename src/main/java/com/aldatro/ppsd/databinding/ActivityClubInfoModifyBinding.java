/*
 * Binds the views of the activity_club_info_modify layout, whose root is a LinearLayout, into one
 * object with a final field for each required child. inflate creates the tree and defers to bind,
 * which looks up nine children in a fixed order. The title_bar child is wrapped in its own
 * LayCommonTitleBinding rather than stored as a plain view. The first missing ID stops binding
 * with a NullPointerException naming it.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityClubInfoModifyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editSlogan;

  @NonNull
  public final EditText editTitle;

  /**
   * Nested binding wrapping the title_bar child, built in bind from that view rather than holding
   * the view itself.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvSloganCount;

  @NonNull
  public final TextView tvTipSlogan;

  @NonNull
  public final TextView tvTipTitle;

  public ActivityClubInfoModifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnComplete, @NonNull EditText editContent, @NonNull EditText editSlogan,
      @NonNull EditText editTitle, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvContentCount, @NonNull TextView tvSloganCount,
      @NonNull TextView tvTipSlogan, @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.editContent = editContent;
    this.editSlogan = editSlogan;
    this.editTitle = editTitle;
    this.titleBar = titleBar;
    this.tvContentCount = tvContentCount;
    this.tvSloganCount = tvSloganCount;
    this.tvTipSlogan = tvTipSlogan;
    this.tvTipTitle = tvTipTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubInfoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubInfoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the inflater does not attach, so bind always receives the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_club_info_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubInfoModifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_slogan;
      EditText editSlogan = ViewBindings.findChildViewById(rootView, id);
      if (editSlogan == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because it is only handed to LayCommonTitleBinding.bind; this step
      // checks that it exists, not its class.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built right after the null check and before the remaining lookups. If a later ID is
      // missing, this nested binding is discarded with everything else.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_slogan_count;
      TextView tvSloganCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganCount == null) {
        break missingId;
      }

      id = R.id.tv_tip_slogan;
      TextView tvTipSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSlogan == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityClubInfoModifyBinding((LinearLayout) rootView, btnComplete, editContent,
          editSlogan, editTitle, binding_titleBar, tvContentCount, tvSloganCount, tvTipSlogan,
          tvTipTitle);
    }
    // id holds the first unresolved ID. For example, tv_tip_title is named only when the eight
    // lookups before it all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
