/*
 * Wraps the activity_club_mine layout, whose views match the club message notice screen: a refresh
 * layout, an indicator, a list and a common title bar bound as its own nested binding. The inflate
 * overloads produce the root view and hand it to bind, which resolves each required child and
 * either returns a fully populated instance or throws.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityClubMineBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout layRefresh;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  public ActivityClubMineBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout layRefresh, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView rv, @NonNull LayCommonTitleBinding titleBar) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.magicIndicator = magicIndicator;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent shape the root's layout params
    // without adding it; addView then attaches when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_club_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubMineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order (lay_refresh, magic_indicator, rv, title_bar), and any null jumps
    // out of the block with id still naming that view.
    missingId: {
      id = R.id.lay_refresh;
      SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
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
      // The title bar is found as a plain View and then turned into its own binding type instead
      // of being stored raw.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      return new ActivityClubMineBinding((LinearLayout) rootView, layRefresh, magicIndicator, rv,
          binding_titleBar);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
