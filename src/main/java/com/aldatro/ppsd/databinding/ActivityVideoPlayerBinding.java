/*
 * Holds typed references to the views of the video-player screen so callers can reach each child
 * without repeated ID lookups. A caller gets an instance in one of two ways. inflate builds
 * R.layout.activity_video_player, can add it to a parent, and passes the result on to bind. bind
 * takes an already built view tree. Either way, bind resolves every required child by ID, wraps
 * the title bar in its own LayCommonTitleBinding, and only then calls the constructor. Once built,
 * the object does not change: every field is final and set once.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.mentions.text.MentionTextView;
import com.aldatro.ppsd.view.video.VideoPlayer;

/**
 * Every field refers to a view in the one tree whose top is rootView, so inflating the layout a
 * second time yields a second binding with its own views.
 */
public final class ActivityVideoPlayerBinding {
  /**
   * Top view of the tree; bind casts the view it receives to RelativeLayout, so any other root
   * type fails there.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCollection;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final RoundLayout btnCreateVideoNote;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final RoundLayout btnSendComment;

  @NonNull
  public final ImageView btnSmallStartPlay;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarInfo;

  @NonNull
  public final ImageView ivCenterPause;

  @NonNull
  public final ImageView ivPreviewBottom;

  @NonNull
  public final ImageView ivPreviewTop;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up a child by
   * ID.
   */
  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final RoundLinearLayout layAvatar;

  @NonNull
  public final LinearLayout layFollow;

  @NonNull
  public final LinearLayout layLocation;

  @NonNull
  public final LinearLayout layLocationInfo;

  @NonNull
  public final RelativeLayout layNoteButtons;

  @NonNull
  public final LinearLayout layNoteInfo;

  @NonNull
  public final LinearLayout layNoteTop;

  @NonNull
  public final LinearLayout layPreview;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView nickNameInfo;

  @NonNull
  public final MentionTextView noteContent;

  @NonNull
  public final MentionTextView noteContentInfo;

  @NonNull
  public final SeekBar previewSeekbar;

  @NonNull
  public final RoundLinearLayout rl;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * A nested binding, not a view. bind finds the view with ID title_bar and wraps it with
   * LayCommonTitleBinding.bind, so the title bar's contents are reached through this object.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvCollectionCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLocationDistance;

  @NonNull
  public final TextView tvLocationDistanceInfo;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvLocationNameInfo;

  @NonNull
  public final TextView tvSmallVideoTime;

  @NonNull
  public final RelativeLayout tvTitle;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final VideoPlayer videoPlayer;

  public ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCollection, @NonNull ImageView btnComment,
      @NonNull RoundLayout btnCreateVideoNote, @NonNull ImageView btnLike,
      @NonNull ImageView btnMore, @NonNull RoundLayout btnSendComment,
      @NonNull ImageView btnSmallStartPlay, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarInfo, @NonNull ImageView ivCenterPause,
      @NonNull ImageView ivPreviewBottom, @NonNull ImageView ivPreviewTop,
      @NonNull RelativeLayout lay, @NonNull RoundLinearLayout layAvatar,
      @NonNull LinearLayout layFollow, @NonNull LinearLayout layLocation,
      @NonNull LinearLayout layLocationInfo, @NonNull RelativeLayout layNoteButtons,
      @NonNull LinearLayout layNoteInfo, @NonNull LinearLayout layNoteTop,
      @NonNull LinearLayout layPreview, @NonNull TextView nickName, @NonNull TextView nickNameInfo,
      @NonNull MentionTextView noteContent, @NonNull MentionTextView noteContentInfo,
      @NonNull SeekBar previewSeekbar, @NonNull RoundLinearLayout rl, @NonNull SeekBar seekbar,
      @NonNull ImageView thumbnailView, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvCollectionCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLocationDistance,
      @NonNull TextView tvLocationDistanceInfo, @NonNull TextView tvLocationName,
      @NonNull TextView tvLocationNameInfo, @NonNull TextView tvSmallVideoTime,
      @NonNull RelativeLayout tvTitle, @NonNull TextView tvVideoTime,
      @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnComment = btnComment;
    this.btnCreateVideoNote = btnCreateVideoNote;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnSendComment = btnSendComment;
    this.btnSmallStartPlay = btnSmallStartPlay;
    this.ivAvatar = ivAvatar;
    this.ivAvatarInfo = ivAvatarInfo;
    this.ivCenterPause = ivCenterPause;
    this.ivPreviewBottom = ivPreviewBottom;
    this.ivPreviewTop = ivPreviewTop;
    this.lay = lay;
    this.layAvatar = layAvatar;
    this.layFollow = layFollow;
    this.layLocation = layLocation;
    this.layLocationInfo = layLocationInfo;
    this.layNoteButtons = layNoteButtons;
    this.layNoteInfo = layNoteInfo;
    this.layNoteTop = layNoteTop;
    this.layPreview = layPreview;
    this.nickName = nickName;
    this.nickNameInfo = nickNameInfo;
    this.noteContent = noteContent;
    this.noteContentInfo = noteContentInfo;
    this.previewSeekbar = previewSeekbar;
    this.rl = rl;
    this.seekbar = seekbar;
    this.thumbnailView = thumbnailView;
    this.titleBar = titleBar;
    this.tvCollectionCount = tvCollectionCount;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvLocationDistance = tvLocationDistance;
    this.tvLocationDistanceInfo = tvLocationDistanceInfo;
    this.tvLocationName = tvLocationName;
    this.tvLocationNameInfo = tvLocationNameInfo;
    this.tvSmallVideoTime = tvSmallVideoTime;
    this.tvTitle = tvTitle;
    this.tvVideoTime = tvVideoTime;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Returns the stored field, which is the same view bind received.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no LayoutParams from a
    // parent and the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams from the root's layout
    // attributes; attaching is left to the next step so root stays the inflated view instead of
    // becoming the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails in one of two ways. A missing child ends in NullPointerException. A root that is not a
   * RelativeLayout ends in ClassCastException at the first cast, but only if every lookup before
   * that cast has succeeded.
   */
  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block acts as a single exit. Any failed lookup breaks out to the error code
    // after it, and full success returns from inside. Reaching the code after the block therefore
    // always means a view was missing.
    missingId: {
      // id is reassigned before each lookup, so at any break it still holds the ID of the view
      // that was not found.
      id = R.id.btn_collection;
      // findChildViewById searches below rootView and returns null instead of throwing when
      // nothing carries the ID. Its result is cast to the declared type on assignment, so a view
      // of another class under this ID fails here with ClassCastException.
      ImageView btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      ImageView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_create_video_note;
      RoundLayout btnCreateVideoNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateVideoNote == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_send_comment;
      RoundLayout btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.btn_small_start_play;
      ImageView btnSmallStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallStartPlay == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_info;
      ImageView ivAvatarInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarInfo == null) {
        break missingId;
      }

      id = R.id.iv_center_pause;
      ImageView ivCenterPause = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterPause == null) {
        break missingId;
      }

      id = R.id.iv_preview_bottom;
      ImageView ivPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBottom == null) {
        break missingId;
      }

      id = R.id.iv_preview_top;
      ImageView ivPreviewTop = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewTop == null) {
        break missingId;
      }

      // The root needs no lookup or null check. The cast runs after the twelve lookups above, so a
      // root of the wrong type that also lacks, say, btn_like is reported as missing btn_like
      // first.
      RelativeLayout lay = (RelativeLayout) rootView;

      id = R.id.lay_avatar;
      RoundLinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.lay_follow;
      LinearLayout layFollow = ViewBindings.findChildViewById(rootView, id);
      if (layFollow == null) {
        break missingId;
      }

      id = R.id.lay_location;
      LinearLayout layLocation = ViewBindings.findChildViewById(rootView, id);
      if (layLocation == null) {
        break missingId;
      }

      id = R.id.lay_location_info;
      LinearLayout layLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (layLocationInfo == null) {
        break missingId;
      }

      id = R.id.lay_note_buttons;
      RelativeLayout layNoteButtons = ViewBindings.findChildViewById(rootView, id);
      if (layNoteButtons == null) {
        break missingId;
      }

      id = R.id.lay_note_info;
      LinearLayout layNoteInfo = ViewBindings.findChildViewById(rootView, id);
      if (layNoteInfo == null) {
        break missingId;
      }

      id = R.id.lay_note_top;
      LinearLayout layNoteTop = ViewBindings.findChildViewById(rootView, id);
      if (layNoteTop == null) {
        break missingId;
      }

      id = R.id.lay_preview;
      LinearLayout layPreview = ViewBindings.findChildViewById(rootView, id);
      if (layPreview == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nick_name_info;
      TextView nickNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (nickNameInfo == null) {
        break missingId;
      }

      id = R.id.note_content;
      MentionTextView noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.note_content_info;
      MentionTextView noteContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (noteContentInfo == null) {
        break missingId;
      }

      id = R.id.preview_seekbar;
      SeekBar previewSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (previewSeekbar == null) {
        break missingId;
      }

      id = R.id.rl;
      RoundLinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept as a plain View because it is only handed to LayCommonTitleBinding.bind, which
      // supplies the typed object stored in titleBar.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null from this
      // method.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_collection_count;
      TextView tvCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_location_distance;
      TextView tvLocationDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDistance == null) {
        break missingId;
      }

      id = R.id.tv_location_distance_info;
      TextView tvLocationDistanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDistanceInfo == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_location_name_info;
      TextView tvLocationNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_small_video_time;
      TextView tvSmallVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RelativeLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in both as rootView (cast) and as
      // lay, so those two fields refer to the same view.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, btnCollection, btnComment,
          btnCreateVideoNote, btnLike, btnMore, btnSendComment, btnSmallStartPlay, ivAvatar,
          ivAvatarInfo, ivCenterPause, ivPreviewBottom, ivPreviewTop, lay, layAvatar, layFollow,
          layLocation, layLocationInfo, layNoteButtons, layNoteInfo, layNoteTop, layPreview,
          nickName, nickNameInfo, noteContent, noteContentInfo, previewSeekbar, rl, seekbar,
          thumbnailView, binding_titleBar, tvCollectionCount, tvCommentCount, tvLikeCount,
          tvLocationDistance, tvLocationDistanceInfo, tvLocationName, tvLocationNameInfo,
          tvSmallVideoTime, tvTitle, tvVideoTime, videoPlayer);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so a missing
    // like button is reported as something ending in id/btn_like instead of a bare number. For an
    // ID with no resource entry this call itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, e.g. "Missing required view with ID: "
    // followed by the package:id/btn_like form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
