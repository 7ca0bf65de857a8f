/*
 * Groups ten child views of a RelativeLayout root into one immutable holder: a ShadowLayout, a
 * RoundLayout, an ImageView, an EditText, two RoundLinearLayout containers, a RecyclerView and
 * three TextViews. bind resolves the ten ids in the order shown and builds the instance only after
 * the last succeeds. The first null ends the search and is reported by name in a
 * NullPointerException. Fields are final and public, so callers read views straight from the
 * binding, while the constructor accepts whatever it is given without checks.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.lihang.ShadowLayout;

public final class PopupEventInviteBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final RoundLayout btnCreateOfflineMember;

  @NonNull
  public final ImageView btnProblem;

  @NonNull
  public final EditText editSearch;

  /**
   * lay and layRv are both RoundLinearLayout with separate ids, so each must be present on its own
   * for bind to succeed.
   */
  @NonNull
  public final RoundLinearLayout lay;

  @NonNull
  public final RoundLinearLayout layRv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tipInvite;

  @NonNull
  public final TextView tipOffline;

  @NonNull
  public final TextView tvComplete;

  public PopupEventInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull RoundLayout btnCreateOfflineMember,
      @NonNull ImageView btnProblem, @NonNull EditText editSearch, @NonNull RoundLinearLayout lay,
      @NonNull RoundLinearLayout layRv, @NonNull RecyclerView rv, @NonNull TextView tipInvite,
      @NonNull TextView tipOffline, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnCreateOfflineMember = btnCreateOfflineMember;
    this.btnProblem = btnProblem;
    this.editSearch = editSearch;
    this.lay = lay;
    this.layRv = layRv;
    this.rv = rv;
    this.tipInvite = tipInvite;
    this.tipOffline = tipOffline;
    this.tvComplete = tvComplete;
  }

  @NonNull
  public static PopupEventInviteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If the root is a view with no children, findChildViewById finds nothing and bind fails at
      // this first id.
      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_create_offline_member;
      RoundLayout btnCreateOfflineMember = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOfflineMember == null) {
        break missingId;
      }

      id = R.id.btn_problem;
      ImageView btnProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnProblem == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.lay;
      RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.lay_rv;
      RoundLinearLayout layRv = ViewBindings.findChildViewById(rootView, id);
      if (layRv == null) {
        break missingId;
      }

      // rv is searched under the whole root, not inside layRv, because every lookup passes
      // rootView; its place in the hierarchy does not matter as long as the id exists below the
      // root.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tip_invite;
      TextView tipInvite = ViewBindings.findChildViewById(rootView, id);
      if (tipInvite == null) {
        break missingId;
      }

      id = R.id.tip_offline;
      TextView tipOffline = ViewBindings.findChildViewById(rootView, id);
      if (tipOffline == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // All ten lookups have passed when this runs; the root is cast to RelativeLayout only now,
      // so a root of another type gives ClassCastException rather than the missing-view message.
      return new PopupEventInviteBinding((RelativeLayout) rootView, btnComplete,
          btnCreateOfflineMember, btnProblem, editSearch, lay, layRv, rv, tipInvite, tipOffline,
          tvComplete);
    }
    // Reached only by a break, so the message reads like "Missing required view with ID:
    // com.aldatro.ppsd:id/edit_search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
