/*
 * Binds activity_club_notice, a LinearLayout layout with eighteen child fields: avatar, nickname,
 * time and notice text views, pictures, an edit field, several RoundLayout buttons, a completion
 * button inside a ShadowFrameLayout, and grouping layouts. inflate builds the view tree and
 * delegates to bind, which fetches seventeen children by id in field order and aborts with a
 * NullPointerException naming the first id it cannot find. The remaining field, lay, is the root
 * itself, and the title bar is stored as a nested LayCommonTitleBinding while every other field is
 * a direct view reference.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.Text;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;

public final class ActivityClubNoticeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShadowFrameLayout btnComplete;

  @NonNull
  public final RoundLayout btnDeleteNotice;

  @NonNull
  public final RoundLayout btnEditNotice;

  @NonNull
  public final RoundLayout btnImage;

  /**
   * Only the view reference is held, so the current text must be read from editNotice each time;
   * the binding keeps no copy of it.
   */
  @NonNull
  public final EditText editNotice;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivNoticePic;

  @NonNull
  public final ImageView ivPic;

  /**
   * Same object as rootView, not a separate child, so changes made through lay affect the whole
   * screen layout.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final RoundLayout layAvatar;

  @NonNull
  public final LinearLayout layButton;

  @NonNull
  public final LinearLayout layEdit;

  @NonNull
  public final LinearLayout layNotice;

  @NonNull
  public final RoundLayout tipNotice;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvNickname;

  /**
   * Declared as the app's own Text type, so the generic lookup is inferred to return Text and a
   * view with id tv_notice of another class fails with ClassCastException at assignment.
   */
  @NonNull
  public final Text tvNotice;

  @NonNull
  public final TextView tvTime;

  /**
   * Arguments are stored as given; when built by bind, lay and rootView arrive as the same object.
   */
  public ActivityClubNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowFrameLayout btnComplete, @NonNull RoundLayout btnDeleteNotice,
      @NonNull RoundLayout btnEditNotice, @NonNull RoundLayout btnImage,
      @NonNull EditText editNotice, @NonNull ImageView ivAvatar, @NonNull ImageView ivNoticePic,
      @NonNull ImageView ivPic, @NonNull LinearLayout lay, @NonNull RoundLayout layAvatar,
      @NonNull LinearLayout layButton, @NonNull LinearLayout layEdit,
      @NonNull LinearLayout layNotice, @NonNull RoundLayout tipNotice,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvNickname, @NonNull Text tvNotice,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnDeleteNotice = btnDeleteNotice;
    this.btnEditNotice = btnEditNotice;
    this.btnImage = btnImage;
    this.editNotice = editNotice;
    this.ivAvatar = ivAvatar;
    this.ivNoticePic = ivNoticePic;
    this.ivPic = ivPic;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layButton = layButton;
    this.layEdit = layEdit;
    this.layNotice = layNotice;
    this.tipNotice = tipNotice;
    this.titleBar = titleBar;
    this.tvNickname = tvNickname;
    this.tvNotice = tvNotice;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same LinearLayout that the lay field holds.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately so the root is
    // bound whether or not it was added.
    View root = inflater.inflate(R.layout.activity_club_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the view being sought, so leaving the block early leaves id
    // on the first failing entry; for example, a layout lacking iv_pic stops there and never
    // checks lay_avatar onward.
    missingId: {
      id = R.id.btn_complete;
      ShadowFrameLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_delete_notice;
      RoundLayout btnDeleteNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteNotice == null) {
        break missingId;
      }

      id = R.id.btn_edit_notice;
      RoundLayout btnEditNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnEditNotice == null) {
        break missingId;
      }

      id = R.id.btn_image;
      RoundLayout btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.edit_notice;
      EditText editNotice = ViewBindings.findChildViewById(rootView, id);
      if (editNotice == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_notice_pic;
      ImageView ivNoticePic = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticePic == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root layout itself serves as "lay"
      LinearLayout lay = (LinearLayout) rootView;

      // No id is recorded for lay, so the lookup sequence resumes directly with lay_avatar.
      id = R.id.lay_avatar;
      RoundLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_button;
      LinearLayout layButton = ViewBindings.findChildViewById(rootView, id);
      if (layButton == null) {
        break missingId;
      }

      id = R.id.lay_edit;
      LinearLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.lay_notice;
      LinearLayout layNotice = ViewBindings.findChildViewById(rootView, id);
      if (layNotice == null) {
        break missingId;
      }

      id = R.id.tip_notice;
      RoundLayout tipNotice = ViewBindings.findChildViewById(rootView, id);
      if (tipNotice == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wraps the title bar view in its nested binding before the remaining text lookups run.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      Text tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both this argument and lay point at the same
      // LinearLayout.
      return new ActivityClubNoticeBinding((LinearLayout) rootView, btnComplete, btnDeleteNotice,
          btnEditNotice, btnImage, editNotice, ivAvatar, ivNoticePic, ivPic, lay, layAvatar,
          layButton, layEdit, layNotice, tipNotice, binding_titleBar, tvNickname, tvNotice, tvTime);
    }
    // Message example: "Missing required view with ID: com.aldatro.ppsd:id/tv_time".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block and a mismatch between
    // layout and binding surfaces as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
