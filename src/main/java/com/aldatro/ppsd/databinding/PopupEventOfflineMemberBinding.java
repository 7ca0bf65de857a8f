/*
 * Wraps a RelativeLayout root and seventeen descendant views found by resource id, and exposes
 * them as typed final fields. Among them are two EditTexts, two ImageViews, two TextViews, a
 * RecyclerView and several RoundLayout and RoundLinearLayout containers. bind looks the ids up in
 * a fixed order and either returns an instance with every field set or throws, naming the first id
 * that had no view. The constructor stores its arguments unchecked, and nothing here reads or
 * writes view content.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

public final class PopupEventOfflineMemberBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Five fields share the RoundLayout type: btnAddMember, btnRemoveMember,
   * layEditOfflineMemberCount, layOfflineCount and layRv; only the id constant used for each in
   * bind keeps them apart, so exchanging two constants compiles and binds the wrong views.
   */
  @NonNull
  public final RoundLayout btnAddMember;

  /**
   * btnConfirm, ivRemoveMember and layOfflineUserInfo are RoundLinearLayouts, so the layout must
   * declare those views with that class or the lookup assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout btnConfirm;

  @NonNull
  public final LinearLayout btnEditRemake;

  @NonNull
  public final ImageView btnProblem;

  @NonNull
  public final RoundLayout btnRemoveMember;

  /**
   * editMemberName and editMemberRemake are the two EditText fields; one is told from the other
   * only by the id bound to it here.
   */
  @NonNull
  public final EditText editMemberName;

  @NonNull
  public final EditText editMemberRemake;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RoundLinearLayout ivRemoveMember;

  @NonNull
  public final FrameLayout layAvatar;

  @NonNull
  public final RoundLayout layEditOfflineMemberCount;

  @NonNull
  public final RoundLayout layOfflineCount;

  @NonNull
  public final RoundLinearLayout layOfflineUserInfo;

  @NonNull
  public final RoundLayout layRv;

  @NonNull
  public final TextView offlineCount;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tipOffline;

  /**
   * Eighteen positional parameters with several repeated types; the constructor neither looks
   * anything up nor checks for null, so argument order must match the field order exactly.
   */
  public PopupEventOfflineMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundLayout btnAddMember, @NonNull RoundLinearLayout btnConfirm,
      @NonNull LinearLayout btnEditRemake, @NonNull ImageView btnProblem,
      @NonNull RoundLayout btnRemoveMember, @NonNull EditText editMemberName,
      @NonNull EditText editMemberRemake, @NonNull ImageView ivAvatar,
      @NonNull RoundLinearLayout ivRemoveMember, @NonNull FrameLayout layAvatar,
      @NonNull RoundLayout layEditOfflineMemberCount, @NonNull RoundLayout layOfflineCount,
      @NonNull RoundLinearLayout layOfflineUserInfo, @NonNull RoundLayout layRv,
      @NonNull TextView offlineCount, @NonNull RecyclerView rv, @NonNull TextView tipOffline) {
    this.rootView = rootView;
    this.btnAddMember = btnAddMember;
    this.btnConfirm = btnConfirm;
    this.btnEditRemake = btnEditRemake;
    this.btnProblem = btnProblem;
    this.btnRemoveMember = btnRemoveMember;
    this.editMemberName = editMemberName;
    this.editMemberRemake = editMemberRemake;
    this.ivAvatar = ivAvatar;
    this.ivRemoveMember = ivRemoveMember;
    this.layAvatar = layAvatar;
    this.layEditOfflineMemberCount = layEditOfflineMemberCount;
    this.layOfflineCount = layOfflineCount;
    this.layOfflineUserInfo = layOfflineUserInfo;
    this.layRv = layRv;
    this.offlineCount = offlineCount;
    this.rv = rv;
    this.tipOffline = tipOffline;
  }

  @NonNull
  public static PopupEventOfflineMemberBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id left at the id being tried; e.g. if the first nine
    // views are found and layAvatar is not, id equals R.id.layAvatar and the seven later lookups
    // never run.
    missingId: {
      id = R.id.btnAddMember;
      // findChildViewById returns null when no view below rootView carries the id; the generic
      // result is cast on assignment, so a view of a different class throws ClassCastException
      // instead.
      RoundLayout btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnEditRemake;
      LinearLayout btnEditRemake = ViewBindings.findChildViewById(rootView, id);
      if (btnEditRemake == null) {
        break missingId;
      }

      id = R.id.btnProblem;
      ImageView btnProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnProblem == null) {
        break missingId;
      }

      id = R.id.btnRemoveMember;
      RoundLayout btnRemoveMember = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveMember == null) {
        break missingId;
      }

      id = R.id.editMemberName;
      EditText editMemberName = ViewBindings.findChildViewById(rootView, id);
      if (editMemberName == null) {
        break missingId;
      }

      id = R.id.editMemberRemake;
      EditText editMemberRemake = ViewBindings.findChildViewById(rootView, id);
      if (editMemberRemake == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivRemoveMember;
      RoundLinearLayout ivRemoveMember = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveMember == null) {
        break missingId;
      }

      id = R.id.layAvatar;
      FrameLayout layAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layAvatar == null) {
        break missingId;
      }

      id = R.id.layEditOfflineMemberCount;
      RoundLayout layEditOfflineMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (layEditOfflineMemberCount == null) {
        break missingId;
      }

      id = R.id.layOfflineCount;
      RoundLayout layOfflineCount = ViewBindings.findChildViewById(rootView, id);
      if (layOfflineCount == null) {
        break missingId;
      }

      id = R.id.layOfflineUserInfo;
      RoundLinearLayout layOfflineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layOfflineUserInfo == null) {
        break missingId;
      }

      id = R.id.layRv;
      RoundLayout layRv = ViewBindings.findChildViewById(rootView, id);
      if (layRv == null) {
        break missingId;
      }

      id = R.id.offlineCount;
      TextView offlineCount = ViewBindings.findChildViewById(rootView, id);
      if (offlineCount == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tipOffline;
      TextView tipOffline = ViewBindings.findChildViewById(rootView, id);
      if (tipOffline == null) {
        break missingId;
      }

      // Reached only once all seventeen lookups have succeeded; the root must itself be a
      // RelativeLayout for this cast.
      return new PopupEventOfflineMemberBinding((RelativeLayout) rootView, btnAddMember, btnConfirm,
          btnEditRemake, btnProblem, btnRemoveMember, editMemberName, editMemberRemake, ivAvatar,
          ivRemoveMember, layAvatar, layEditOfflineMemberCount, layOfflineCount, layOfflineUserInfo,
          layRv, offlineCount, rv, tipOffline);
    }
    // getResourceName supplies the full resource name, of the form package:id/layAvatar, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
