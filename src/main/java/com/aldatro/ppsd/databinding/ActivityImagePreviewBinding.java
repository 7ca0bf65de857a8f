/*
 * Binds the image preview layout, whose RelativeLayout root holds an image ViewPager2, top and
 * bottom mask images, a title area with an index label, and a note area with mention-aware text, a
 * like count and action buttons. inflate builds the view tree and hands it to bind. bind fetches
 * each child in turn and builds the holder only when every lookup has succeeded. One field, lay,
 * is not looked up: it is the root view itself, so lay and rootView refer to the same object. A
 * missing child ends binding with a NullPointerException naming that child's resource.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.R;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;

/**
 * Every field is final and set once by the constructor; bind is the normal way to get an instance.
 */
public final class ActivityImagePreviewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCollection;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnSavePhoto;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnTopSavePhoto;

  @NonNull
  public final ViewPager2 imageViewPager;

  /**
   * The same object as rootView, because bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final FrameLayout layNoteInfo;

  @NonNull
  public final RelativeLayout layShadow;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView maskBottom;

  @NonNull
  public final ImageView maskTop;

  @NonNull
  public final LinearLayout noteButtons;

  /**
   * Typed as MentionTextView; if a different class sits at this id, bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MentionTextView noteContent;

  /**
   * Typed as a ConstraintLayout, unlike the RelativeLayout containers lay, layShadow and title.
   */
  @NonNull
  public final ConstraintLayout rl;

  @NonNull
  public final RelativeLayout title;

  /**
   * A nested binding built by bind from the title-bar view it found.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvTitleIndex;

  /**
   * Takes twenty arguments in declaration order and stores them unchecked; lay and rootView arrive
   * as the same root object.
   */
  public ActivityImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCollection, @NonNull ImageView btnComment, @NonNull ImageView btnLike,
      @NonNull ImageView btnSavePhoto, @NonNull ImageView btnShare,
      @NonNull ImageView btnTopSavePhoto, @NonNull ViewPager2 imageViewPager,
      @NonNull RelativeLayout lay, @NonNull FrameLayout layNoteInfo,
      @NonNull RelativeLayout layShadow, @NonNull TextView likeCount, @NonNull ImageView maskBottom,
      @NonNull ImageView maskTop, @NonNull LinearLayout noteButtons,
      @NonNull MentionTextView noteContent, @NonNull ConstraintLayout rl,
      @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvTitleIndex) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnSavePhoto = btnSavePhoto;
    this.btnShare = btnShare;
    this.btnTopSavePhoto = btnTopSavePhoto;
    this.imageViewPager = imageViewPager;
    this.lay = lay;
    this.layNoteInfo = layNoteInfo;
    this.layShadow = layShadow;
    this.likeCount = likeCount;
    this.maskBottom = maskBottom;
    this.maskTop = maskTop;
    this.noteButtons = noteButtons;
    this.noteContent = noteContent;
    this.rl = rl;
    this.title = title;
    this.titleBar = titleBar;
    this.tvTitleIndex = tvTitleIndex;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout params are not built
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; when attachToParent is true, the step below adds it and
    // needs a non-null parent.
    View root = inflater.inflate(2131558466, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this labeled block leaves id at the lookup that failed, and the code after
    // the block turns it into a name.
    missingId: {
      id = 2131362030;
      ImageView btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = 2131362031;
      ImageView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = 2131362115;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = 2131362192;
      ImageView btnSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePhoto == null) {
        break missingId;
      }

      id = 2131362207;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = 2131362218;
      ImageView btnTopSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTopSavePhoto == null) {
        break missingId;
      }

      id = 2131362497;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      // lay is the root itself, so it is taken by casting rootView rather than searched for among
      // the children. A root that is not a RelativeLayout throws ClassCastException here, before
      // the remaining lookups run.
      RelativeLayout lay = (RelativeLayout) rootView;

      id = 2131362771;
      FrameLayout layNoteInfo = ViewBindings.findChildViewById(rootView, id);
      if (layNoteInfo == null) {
        break missingId;
      }

      id = 2131362806;
      RelativeLayout layShadow = ViewBindings.findChildViewById(rootView, id);
      if (layShadow == null) {
        break missingId;
      }

      id = 2131362851;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = 2131362887;
      ImageView maskBottom = ViewBindings.findChildViewById(rootView, id);
      if (maskBottom == null) {
        break missingId;
      }

      id = 2131362888;
      ImageView maskTop = ViewBindings.findChildViewById(rootView, id);
      if (maskTop == null) {
        break missingId;
      }

      id = 2131362987;
      LinearLayout noteButtons = ViewBindings.findChildViewById(rootView, id);
      if (noteButtons == null) {
        break missingId;
      }

      id = 2131362988;
      MentionTextView noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = 2131363105;
      ConstraintLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      // This id is read from the imported R class rather than written as a literal. If the view is
      // missing, the error still names it, because getResourceName resolves whichever id failed.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363327;
      // Looked up as a plain View because it is then wrapped by LayCommonTitleBinding.bind instead
      // of being stored directly.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = 2131363555;
      TextView tvTitleIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIndex == null) {
        break missingId;
      }

      // Casts rootView again for the rootView field; this cast already succeeded when lay was
      // assigned, so both fields hold the same object.
      return new ActivityImagePreviewBinding((RelativeLayout) rootView, btnCollection, btnComment,
          btnLike, btnSavePhoto, btnShare, btnTopSavePhoto, imageViewPager, lay, layNoteInfo,
          layShadow, likeCount, maskBottom, maskTop, noteButtons, noteContent, rl, title,
          binding_titleBar, tvTitleIndex);
    }
    // Example: if all lookups pass until tvTitleIndex is missing, id still holds the tvTitleIndex
    // id, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
