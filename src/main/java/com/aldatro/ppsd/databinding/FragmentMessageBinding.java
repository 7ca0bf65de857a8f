/*
 * Binds the fragment_message layout to typed fields with a FrameLayout root. inflate creates the
 * view tree and passes its root to bind. bind resolves eight required children in order and wraps
 * the lay_kid_mode include in its own LayKidModeBinding. It then returns a binding, or throws with
 * the name of the first id that came back null; later ids are not checked.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMessageBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RoundLinearLayout btnClearUnread;

  @NonNull
  public final ImageView btnMinePop;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Stored as a nested binding object rather than as a View, so the views inside the include are
   * reached through it.
   */
  @NonNull
  public final LayKidModeBinding layKidMode;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView btnBack, @NonNull RoundLinearLayout btnClearUnread,
      @NonNull ImageView btnMinePop, @NonNull ImageView btnSearch,
      @NonNull LayKidModeBinding layKidMode, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnClearUnread = btnClearUnread;
    this.btnMinePop = btnMinePop;
    this.btnSearch = btnSearch;
    this.layKidMode = layKidMode;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned View the layout root, which is what bind
    // expects; with attachToParent the root is then added through addView as the last child of
    // parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Control leaves this block either by the return, when all eight views exist, or by a break
    // that leaves id holding the view that was missing.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear_unread;
      RoundLinearLayout btnClearUnread = ViewBindings.findChildViewById(rootView, id);
      if (btnClearUnread == null) {
        break missingId;
      }

      id = R.id.btn_mine_pop;
      ImageView btnMinePop = ViewBindings.findChildViewById(rootView, id);
      if (btnMinePop == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.lay_kid_mode;
      // Looked up only as a plain View because it is just handed to LayKidModeBinding.bind; any
      // exception from that call propagates out before the remaining ids are checked.
      View layKidMode = ViewBindings.findChildViewById(rootView, id);
      if (layKidMode == null) {
        break missingId;
      }
      LayKidModeBinding binding_layKidMode = LayKidModeBinding.bind(layKidMode);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // This id is written as an integer literal rather than an R.id constant, but it is looked up
      // and reported in the same way as the others.
      id = 2131363608;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast comes last, so a missing child is reported before
      // a wrong root type.
      return new FragmentMessageBinding((FrameLayout) rootView, btnAdd, btnBack, btnClearUnread,
          btnMinePop, btnSearch, binding_layKidMode, magicIndicator, viewPager);
    }
    // getResourceName throws Resources.NotFoundException for an id that has no resource entry,
    // which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
