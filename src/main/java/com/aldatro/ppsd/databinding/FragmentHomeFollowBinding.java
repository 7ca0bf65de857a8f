/*
 * Binds the follow-tab layout: a search field with a cancel button, a member count, a refresh
 * layout over a RecyclerView, an empty-state FrameLayout, and a guess section with its own
 * RecyclerView and close button. bind looks up nine children by id in a fixed order, adds lay,
 * which is the root itself, and builds the binding only when every child is found. inflate creates
 * the tree and delegates to bind.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeFollowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnGuessClose;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final FrameLayout emptyLay;

  /**
   * The same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final LinearLayout layGuess;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final RecyclerView rv;

  /**
   * rv and rvGuess are distinct views bound to ids rv and rv_guess, so each needs its own adapter
   * and layout manager.
   */
  @NonNull
  public final RecyclerView rvGuess;

  public FragmentHomeFollowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnGuessClose, @NonNull EditText editSearch,
      @NonNull FrameLayout emptyLay, @NonNull LinearLayout lay, @NonNull LinearLayout layGuess,
      @NonNull SmartRefreshLayout layRefresh, @NonNull TextView memberCount,
      @NonNull RecyclerView rv, @NonNull RecyclerView rvGuess) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGuessClose = btnGuessClose;
    this.editSearch = editSearch;
    this.emptyLay = emptyLay;
    this.lay = lay;
    this.layGuess = layGuess;
    this.layRefresh = layRefresh;
    this.memberCount = memberCount;
    this.rv = rv;
    this.rvGuess = rvGuess;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here while a non-null parent still supplies layout parameters; the
    // branch below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_home_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go from btn_cancel to rv_guess. If empty_lay were absent, the three earlier lookups
    // succeed and the message names empty_lay, whatever else is missing later.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_guess_close;
      TextView btnGuessClose = ViewBindings.findChildViewById(rootView, id);
      if (btnGuessClose == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.empty_lay;
      FrameLayout emptyLay = ViewBindings.findChildViewById(rootView, id);
      if (emptyLay == null) {
        break missingId;
      }

      // The root is cast directly, not looked up, so lay never causes a break. A root that is not
      // a LinearLayout throws ClassCastException at this point, after four child lookups have
      // already run.
      LinearLayout lay = (LinearLayout) rootView;

      id = R.id.lay_guess;
      LinearLayout layGuess = ViewBindings.findChildViewById(rootView, id);
      if (layGuess == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_guess;
      RecyclerView rvGuess = ViewBindings.findChildViewById(rootView, id);
      if (rvGuess == null) {
        break missingId;
      }

      return new FragmentHomeFollowBinding((LinearLayout) rootView, btnCancel, btnGuessClose,
          editSearch, emptyLay, lay, layGuess, layRefresh, memberCount, rv, rvGuess);
    }
    // The failed id's resource name, in package:type/entry form, ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
