/*
 * Binds the fragment_mine_mate layout. inflate builds the tree, and bind finds six required
 * children under the root, turning the lay_kid_mode and title_bar includes into their own binding
 * objects. The result exposes these together with the LinearLayout root. A missing child stops
 * bind at the first gap with a NullPointerException naming that id.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineMateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnCreateMate;

  /**
   * layKidMode and titleBar hold nested bindings built from included layouts, so their inner views
   * are read through these objects and not through this class.
   */
  @NonNull
  public final LayKidModeBinding layKidMode;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  public FragmentMineMateBinding(@NonNull LinearLayout rootView,
      @NonNull RoundLayout btnCreateMate, @NonNull LayKidModeBinding layKidMode,
      @NonNull SmartRefreshLayout layRefresh, @NonNull RelativeLayout layTitle,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnCreateMate = btnCreateMate;
    this.layKidMode = layKidMode;
    this.layRefresh = layRefresh;
    this.layTitle = layTitle;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineMateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each step checks one id, and a null result breaks out at once, so no later id is searched
    // after the first one is missing.
    missingId: {
      id = R.id.btn_create_mate;
      RoundLayout btnCreateMate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateMate == null) {
        break missingId;
      }

      id = R.id.lay_kid_mode;
      View layKidMode = ViewBindings.findChildViewById(rootView, id);
      if (layKidMode == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found and before the later lookups, so a
      // failure inside it surfaces ahead of a missing lay_refresh, lay_title, rv or title_bar.
      LayKidModeBinding binding_layKidMode = LayKidModeBinding.bind(layKidMode);

      id = R.id.lay_refresh;
      // The assignment target fixes the expected class, so a view of another class under
      // lay_refresh throws ClassCastException rather than breaking out.
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.lay_title;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      // The two include views are not stored themselves; only their binding objects are passed to
      // the constructor.
      return new FragmentMineMateBinding((LinearLayout) rootView, btnCreateMate, binding_layKidMode,
          layRefresh, layTitle, rv, binding_titleBar);
    }
    // For example, with only title_bar absent, every earlier lookup succeeds and the message names
    // title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
