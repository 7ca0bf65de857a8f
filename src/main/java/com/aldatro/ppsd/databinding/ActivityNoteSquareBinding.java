/*
 * Binds the note-square layout: create and search buttons, a MagicIndicator, a ViewPager2 and a
 * title area with an included common title bar. inflate creates the view tree from the layout
 * resource and passes it to bind. bind resolves the six required children in a fixed order and
 * wraps titleBar in its own binding. It returns a fully populated instance or throws, naming the
 * first ID it could not find. The class keeps no state beyond these final references.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityNoteSquareBinding {
  /**
   * Outermost view of the layout; bind casts the root to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCreateNote;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Found by ID like any view; bind does not connect it to viewPager, so the caller must wire the
   * indicator to the pager.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout title;

  /**
   * Nested binding for the included title, built from the view under R.id.titleBar; the raw view
   * is not stored.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityNoteSquareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCreateNote, @NonNull ImageView btnSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout title,
      @NonNull LayCommonTitleBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCreateNote = btnCreateNote;
    this.btnSearch = btnSearch;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a tree with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_note_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteSquareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCreateNote;
      ImageView btnCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNote == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title's own lookups run here, after the three views above; a failure inside
      // it comes out of this call.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six IDs were found; the LinearLayout cast still fails for a root of
      // another type.
      return new ActivityNoteSquareBinding((LinearLayout) rootView, btnCreateNote, btnSearch,
          magicIndicator, title, binding_titleBar, viewPager);
    }
    // id keeps the last ID assigned before the break; for example, with magicIndicator missing it
    // is R.id.magicIndicator, turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
