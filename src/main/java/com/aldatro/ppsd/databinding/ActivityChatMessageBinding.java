/*
 * Holds typed references to the views of the activity_chat_message layout so callers can reach
 * them without their own id lookups. A caller gets an instance from inflate, which builds the
 * layout and hands its root to bind, or from bind alone when the layout already sits in a view
 * tree. bind looks up every required id under the root in a fixed order. It then either passes all
 * the views to the constructor or throws, naming the first id it could not find. The title bar is
 * held as a nested LayCommonTitleBinding rather than a raw view, and getRoot returns the
 * RelativeLayout the other fields sit under.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.VoiceView;
import com.aldatro.ppsd.view.mentions.edit.MentionEditText;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

/**
 * Every field is public final and set once by the constructor, so an instance stays tied to the
 * one view tree it was built from; a fresh tree needs a fresh binding from inflate or bind.
 */
public final class ActivityChatMessageBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout's top-level element must be a
   * RelativeLayout or binding fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnAiAnalysis;

  @NonNull
  public final ImageView btnAlbum;

  @NonNull
  public final RoundLinearLayout btnBottomJump;

  @NonNull
  public final RoundLinearLayout btnBottomJumpNewMessage;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnDeleteMessage;

  @NonNull
  public final ImageView btnEmojiLeft;

  @NonNull
  public final ImageView btnEmojiRight;

  @NonNull
  public final ImageView btnKeyword;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final RoundLayout btnSend;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final LinearContentContainer contentView;

  /**
   * Looked up in bind by R.id.edit_msg, the only id here whose spelling differs from its field
   * name; search for that id, not the field name, when tracing it in the layout.
   */
  @NonNull
  public final MentionEditText editMsg;

  @NonNull
  public final ImageView groupAvatar;

  @NonNull
  public final TextView groupMember;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final LinearLayout layAvatar;

  @NonNull
  public final LinearLayout layChatSafetyBanner;

  @NonNull
  public final FrameLayout layDeleteMessage;

  @NonNull
  public final RoundLinearLayout layEdit;

  @NonNull
  public final RoundLayout layEventState;

  @NonNull
  public final LinearLayout layInput;

  @NonNull
  public final HorizontalScrollView layQuickMessage;

  @NonNull
  public final LinearLayout layQuickMessageView;

  @NonNull
  public final RelativeLayout layShadow;

  @NonNull
  public final LinearLayout layTitle;

  @NonNull
  public final RoundLinearLayout layVoice;

  @NonNull
  public final PanelView panelAdd;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelView panelEmotionLeft;

  @NonNull
  public final PanelView panelEmotionRight;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * A nested binding built in bind from the view with id titleBar, so the title bar's own children
   * are reached through this object rather than through fields here.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  /**
   * Held as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View top;

  @NonNull
  public final TextView tvBottomJumpNewMessage;

  @NonNull
  public final TextView tvChatSafetyBanner;

  @NonNull
  public final TextView tvEventStartTime;

  @NonNull
  public final TextView tvEventState;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final VoiceView voiceView;

  public ActivityChatMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView btnAdd, @NonNull ImageView btnAiAnalysis, @NonNull ImageView btnAlbum,
      @NonNull RoundLinearLayout btnBottomJump, @NonNull RoundLinearLayout btnBottomJumpNewMessage,
      @NonNull TextView btnCancel, @NonNull ImageView btnDeleteMessage,
      @NonNull ImageView btnEmojiLeft, @NonNull ImageView btnEmojiRight,
      @NonNull ImageView btnKeyword, @NonNull ImageView btnMore, @NonNull RoundLayout btnSend,
      @NonNull ImageView btnVoice, @NonNull LinearContentContainer contentView,
      @NonNull MentionEditText editMsg, @NonNull ImageView groupAvatar,
      @NonNull TextView groupMember, @NonNull TextView groupTitle, @NonNull LinearLayout layAvatar,
      @NonNull LinearLayout layChatSafetyBanner, @NonNull FrameLayout layDeleteMessage,
      @NonNull RoundLinearLayout layEdit, @NonNull RoundLayout layEventState,
      @NonNull LinearLayout layInput, @NonNull HorizontalScrollView layQuickMessage,
      @NonNull LinearLayout layQuickMessageView, @NonNull RelativeLayout layShadow,
      @NonNull LinearLayout layTitle, @NonNull RoundLinearLayout layVoice,
      @NonNull PanelView panelAdd, @NonNull PanelContainer panelContainer,
      @NonNull PanelView panelEmotionLeft, @NonNull PanelView panelEmotionRight,
      @NonNull PanelSwitchLayout panelSwitchLayout, @NonNull RecyclerView rv,
      @NonNull LayCommonTitleBinding titleBar, @NonNull View top,
      @NonNull TextView tvBottomJumpNewMessage, @NonNull TextView tvChatSafetyBanner,
      @NonNull TextView tvEventStartTime, @NonNull TextView tvEventState, @NonNull TextView tvExit,
      @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.btnAdd = btnAdd;
    this.btnAiAnalysis = btnAiAnalysis;
    this.btnAlbum = btnAlbum;
    this.btnBottomJump = btnBottomJump;
    this.btnBottomJumpNewMessage = btnBottomJumpNewMessage;
    this.btnCancel = btnCancel;
    this.btnDeleteMessage = btnDeleteMessage;
    this.btnEmojiLeft = btnEmojiLeft;
    this.btnEmojiRight = btnEmojiRight;
    this.btnKeyword = btnKeyword;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.btnVoice = btnVoice;
    this.contentView = contentView;
    this.editMsg = editMsg;
    this.groupAvatar = groupAvatar;
    this.groupMember = groupMember;
    this.groupTitle = groupTitle;
    this.layAvatar = layAvatar;
    this.layChatSafetyBanner = layChatSafetyBanner;
    this.layDeleteMessage = layDeleteMessage;
    this.layEdit = layEdit;
    this.layEventState = layEventState;
    this.layInput = layInput;
    this.layQuickMessage = layQuickMessage;
    this.layQuickMessageView = layQuickMessageView;
    this.layShadow = layShadow;
    this.layTitle = layTitle;
    this.layVoice = layVoice;
    this.panelAdd = panelAdd;
    this.panelContainer = panelContainer;
    this.panelEmotionLeft = panelEmotionLeft;
    this.panelEmotionRight = panelEmotionRight;
    this.panelSwitchLayout = panelSwitchLayout;
    this.rv = rv;
    this.titleBar = titleBar;
    this.top = top;
    this.tvBottomJumpNewMessage = tvBottomJumpNewMessage;
    this.tvChatSafetyBanner = tvChatSafetyBanner;
    this.tvEventStartTime = tvEventStartTime;
    this.tvEventState = tvEventState;
    this.tvExit = tvExit;
    this.voiceView = voiceView;
  }

  /**
   * Returns the same view bind received, narrowed to RelativeLayout; this is the view a caller
   * attaches to the window or to a parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params derived from a parent
   * and the caller must attach it itself.
   */
  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent that is given only supplies layout params unless attachToParent also asks for the
   * root to be added. When attachToParent is true, parent is dereferenced and so must be non-null.
   */
  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent rather
    // than the new root when it attaches, and bind needs the layout's own root; adding is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
    if (attachToParent) {
      // The root becomes the parent's last child before bind runs, so if bind then throws, the
      // view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating and works on any view that already holds this layout. Lookups search beneath
   * rootView, and rootView itself is cast to the root type, so the argument must be the layout
   * root, not one of its children.
   */
  @NonNull
  public static ActivityChatMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends in a return, so the statements after it run only when a break fired, that is,
    // only when some lookup came back null.
    missingId: {
      // id is written before each lookup so that after a break it still holds the id that failed.
      // The checks run in this fixed order, so with both bgImage and voiceView missing, only
      // bgImage is reported.
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnAiAnalysis;
      ImageView btnAiAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btnAiAnalysis == null) {
        break missingId;
      }

      id = R.id.btnAlbum;
      ImageView btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btnBottomJump;
      RoundLinearLayout btnBottomJump = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomJump == null) {
        break missingId;
      }

      id = R.id.btnBottomJumpNewMessage;
      RoundLinearLayout btnBottomJumpNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomJumpNewMessage == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteMessage;
      ImageView btnDeleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMessage == null) {
        break missingId;
      }

      id = R.id.btnEmojiLeft;
      ImageView btnEmojiLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiLeft == null) {
        break missingId;
      }

      id = R.id.btnEmojiRight;
      ImageView btnEmojiRight = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiRight == null) {
        break missingId;
      }

      id = R.id.btnKeyword;
      ImageView btnKeyword = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyword == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnSend;
      RoundLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      ImageView btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearContentContainer contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.edit_msg;
      MentionEditText editMsg = ViewBindings.findChildViewById(rootView, id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.groupAvatar;
      ImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.groupMember;
      TextView groupMember = ViewBindings.findChildViewById(rootView, id);
      if (groupMember == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      LinearLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layChatSafetyBanner;
      LinearLayout layChatSafetyBanner = ViewBindings.findChildViewById(rootView, id);
      if (layChatSafetyBanner == null) {
        break missingId;
      }

      id = R.id.layDeleteMessage;
      FrameLayout layDeleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (layDeleteMessage == null) {
        break missingId;
      }

      id = R.id.layEdit;
      RoundLinearLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.layEventState;
      RoundLayout layEventState = ViewBindings.findChildViewById(rootView, id);
      if (layEventState == null) {
        break missingId;
      }

      id = R.id.layInput;
      LinearLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = R.id.layQuickMessage;
      HorizontalScrollView layQuickMessage = ViewBindings.findChildViewById(rootView, id);
      if (layQuickMessage == null) {
        break missingId;
      }

      id = R.id.layQuickMessageView;
      LinearLayout layQuickMessageView = ViewBindings.findChildViewById(rootView, id);
      if (layQuickMessageView == null) {
        break missingId;
      }

      id = R.id.layShadow;
      RelativeLayout layShadow = ViewBindings.findChildViewById(rootView, id);
      if (layShadow == null) {
        break missingId;
      }

      id = R.id.layTitle;
      LinearLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.layVoice;
      RoundLinearLayout layVoice = ViewBindings.findChildViewById(rootView, id);
      if (layVoice == null) {
        break missingId;
      }

      id = R.id.panelAdd;
      PanelView panelAdd = ViewBindings.findChildViewById(rootView, id);
      if (panelAdd == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.panelEmotionLeft;
      PanelView panelEmotionLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotionLeft == null) {
        break missingId;
      }

      id = R.id.panelEmotionRight;
      PanelView panelEmotionRight = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotionRight == null) {
        break missingId;
      }

      id = R.id.panelSwitchLayout;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Found as a plain View because the field keeps a binding, not a widget; the nested bind
      // below turns it into one.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind looks only inside titleBar, and its result, not the raw view, is what goes
      // to the constructor.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvBottomJumpNewMessage;
      TextView tvBottomJumpNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomJumpNewMessage == null) {
        break missingId;
      }

      id = R.id.tvChatSafetyBanner;
      TextView tvChatSafetyBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSafetyBanner == null) {
        break missingId;
      }

      id = R.id.tvEventStartTime;
      TextView tvEventStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStartTime == null) {
        break missingId;
      }

      id = R.id.tvEventState;
      TextView tvEventState = ViewBindings.findChildViewById(rootView, id);
      if (tvEventState == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.voiceView;
      VoiceView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // parameter order, which matches the field order above, and the cast throws
      // ClassCastException if the root is another type.
      return new ActivityChatMessageBinding((RelativeLayout) rootView, bgImage, btnAdd,
          btnAiAnalysis, btnAlbum, btnBottomJump, btnBottomJumpNewMessage, btnCancel,
          btnDeleteMessage, btnEmojiLeft, btnEmojiRight, btnKeyword, btnMore, btnSend, btnVoice,
          contentView, editMsg, groupAvatar, groupMember, groupTitle, layAvatar, layChatSafetyBanner,
          layDeleteMessage, layEdit, layEventState, layInput, layQuickMessage, layQuickMessageView,
          layShadow, layTitle, layVoice, panelAdd, panelContainer, panelEmotionLeft,
          panelEmotionRight, panelSwitchLayout, rv, binding_titleBar, top, tvBottomJumpNewMessage,
          tvChatSafetyBanner, tvEventStartTime, tvEventState, tvExit, voiceView);
    }
    // getResourceName yields the package:type/entry form, for example com.aldatro.ppsd:id/btnAdd
    // when btnAdd was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception rather than a null return, so callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
