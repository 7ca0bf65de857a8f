/*
 * Gives typed access to the activity_create_note layout: a LinearLayout root holding twenty-three
 * required children. Among them are text inputs, three RecyclerViews, a Switch, a FlexboxLayout,
 * rounded and shadowed containers, and an included title bar. inflate builds the hierarchy and
 * always finishes in bind. bind resolves each child by id in a fixed sequence and aborts at the
 * first missing one with a NullPointerException naming it. title_bar is the only child turned into
 * a nested binding (LayCommonTitleBinding) before the holder is constructed.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.mentions.edit.MentionEditText;
import com.google.android.flexbox.FlexboxLayout;
import com.lihang.ShadowLayout;

public final class ActivityCreateNoteBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * RoundLayout, an app view type, found under btn_at_friend; btnSubmit and btnTopic share this
   * type.
   */
  @NonNull
  public final RoundLayout btnAtFriend;

  @NonNull
  public final TextView btnMoreSetting;

  /**
   * ShadowLayout from the com.lihang package, found under btn_real; btnVest uses the same type.
   */
  @NonNull
  public final ShadowLayout btnReal;

  /**
   * A plain LinearLayout found under btn_save_draft, separate from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout btnSaveDraft;

  @NonNull
  public final RelativeLayout btnSearchLocation;

  @NonNull
  public final RoundLayout btnSubmit;

  @NonNull
  public final RoundLayout btnTopic;

  @NonNull
  public final ShadowLayout btnVest;

  /**
   * MentionEditText, the app's own input type, found under edit_content; editTitle below is a
   * standard EditText.
   */
  @NonNull
  public final MentionEditText editContent;

  @NonNull
  public final EditText editTitle;

  /**
   * FlexboxLayout from the Google flexbox library, found under lay_flex.
   */
  @NonNull
  public final FlexboxLayout layFlex;

  @NonNull
  public final RelativeLayout layMate;

  @NonNull
  public final RelativeLayout laySendIdentity;

  /**
   * Three RecyclerViews are bound, rv, rvLocationTag and rvTag, each looked up by its own id.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvLocationTag;

  @NonNull
  public final RecyclerView rvTag;

  /**
   * android.widget.Switch found under switch_mate.
   */
  @NonNull
  public final Switch switchMate;

  /**
   * Included title layout, wrapped in LayCommonTitleBinding during bind.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvReal;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final TextView tvVest;

  /**
   * Stores each argument unchanged. The parameter order follows the lookups in bind, so adding a
   * view means updating the field, this signature and the call at the end of bind together.
   */
  public ActivityCreateNoteBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnAtFriend, @NonNull TextView btnMoreSetting,
      @NonNull ShadowLayout btnReal, @NonNull LinearLayout btnSaveDraft,
      @NonNull RelativeLayout btnSearchLocation, @NonNull RoundLayout btnSubmit,
      @NonNull RoundLayout btnTopic, @NonNull ShadowLayout btnVest,
      @NonNull MentionEditText editContent, @NonNull EditText editTitle,
      @NonNull FlexboxLayout layFlex, @NonNull RelativeLayout layMate,
      @NonNull RelativeLayout laySendIdentity, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvLocationTag, @NonNull RecyclerView rvTag, @NonNull Switch switchMate,
      @NonNull LayCommonTitleBinding titleBar, @NonNull TextView tvContentCount,
      @NonNull TextView tvCurrentLocation, @NonNull TextView tvReal, @NonNull TextView tvTitleCount,
      @NonNull TextView tvVest) {
    this.rootView = rootView;
    this.btnAtFriend = btnAtFriend;
    this.btnMoreSetting = btnMoreSetting;
    this.btnReal = btnReal;
    this.btnSaveDraft = btnSaveDraft;
    this.btnSearchLocation = btnSearchLocation;
    this.btnSubmit = btnSubmit;
    this.btnTopic = btnTopic;
    this.btnVest = btnVest;
    this.editContent = editContent;
    this.editTitle = editTitle;
    this.layFlex = layFlex;
    this.layMate = layMate;
    this.laySendIdentity = laySendIdentity;
    this.rv = rv;
    this.rvLocationTag = rvLocationTag;
    this.rvTag = rvTag;
    this.switchMate = switchMate;
    this.titleBar = titleBar;
    this.tvContentCount = tvContentCount;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvReal = tvReal;
    this.tvTitleCount = tvTitleCount;
    this.tvVest = tvVest;
  }

  /**
   * Returns the LinearLayout that bind received as its root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false applies the parent's layout params to root
    // without adding it.
    View root = inflater.inflate(R.layout.activity_create_note, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first one to return null decides which id appears in
      // the exception.
      id = R.id.btn_at_friend;
      RoundLayout btnAtFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAtFriend == null) {
        break missingId;
      }

      id = R.id.btn_more_setting;
      TextView btnMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSetting == null) {
        break missingId;
      }

      id = R.id.btn_real;
      ShadowLayout btnReal = ViewBindings.findChildViewById(rootView, id);
      if (btnReal == null) {
        break missingId;
      }

      id = R.id.btn_save_draft;
      LinearLayout btnSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDraft == null) {
        break missingId;
      }

      id = R.id.btn_search_location;
      RelativeLayout btnSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchLocation == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      RoundLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_topic;
      RoundLayout btnTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnTopic == null) {
        break missingId;
      }

      id = R.id.btn_vest;
      ShadowLayout btnVest = ViewBindings.findChildViewById(rootView, id);
      if (btnVest == null) {
        break missingId;
      }

      id = R.id.edit_content;
      // The result is typed by the assignment target. If the view under edit_content is of another
      // class, the failure is a ClassCastException here, not the missing-view exception.
      MentionEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.lay_flex;
      FlexboxLayout layFlex = ViewBindings.findChildViewById(rootView, id);
      if (layFlex == null) {
        break missingId;
      }

      id = R.id.lay_mate;
      RelativeLayout layMate = ViewBindings.findChildViewById(rootView, id);
      if (layMate == null) {
        break missingId;
      }

      id = R.id.lay_send_identity;
      RelativeLayout laySendIdentity = ViewBindings.findChildViewById(rootView, id);
      if (laySendIdentity == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv is resolved by the short id R.id.rv.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_location_tag;
      RecyclerView rvLocationTag = ViewBindings.findChildViewById(rootView, id);
      if (rvLocationTag == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.switch_mate;
      Switch switchMate = ViewBindings.findChildViewById(rootView, id);
      if (switchMate == null) {
        break missingId;
      }

      // id is set inside the call, so a missing title_bar is the id reported.
      View titleBar = ViewBindings.findChildViewById(rootView, id = R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // The included view becomes a nested binding, so its own children are reached through
      // titleBar.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_real;
      TextView tvReal = ViewBindings.findChildViewById(rootView, id);
      if (tvReal == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      id = R.id.tv_vest;
      TextView tvVest = ViewBindings.findChildViewById(rootView, id);
      if (tvVest == null) {
        break missingId;
      }

      // Arguments go in constructor order. rootView is cast to LinearLayout, which throws
      // ClassCastException if the layout root has another type.
      return new ActivityCreateNoteBinding((LinearLayout) rootView, btnAtFriend, btnMoreSetting,
          btnReal, btnSaveDraft, btnSearchLocation, btnSubmit, btnTopic, btnVest, editContent,
          editTitle, layFlex, layMate, laySendIdentity, rv, rvLocationTag, rvTag, switchMate,
          binding_titleBar, tvContentCount, tvCurrentLocation, tvReal, tvTitleCount, tvVest);
    }
    // Reached only through a break. For example, if every view exists except tv_vest, the
    // twenty-two earlier lookups succeed, id holds R.id.tv_vest, and its full resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
