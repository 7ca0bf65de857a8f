/*
 * Binds the note-creation layout, rooted in a LinearLayout, to typed references for seven child
 * views: a RoundLayout, two TextViews, a LinearLayout, a RelativeLayout and two RecyclerViews.
 * inflate builds the tree from R.layout.fragment_create_note and passes it to bind. bind looks up
 * the ids in a fixed order and throws at the first one it cannot find.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

/** FragmentCreateNoteBinding 的视图绑定类。 */
public final class FragmentCreateNoteBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnNext;

  @NonNull
  public final TextView btnToImage;

  @NonNull
  public final TextView btnToVideo;

  @NonNull
  public final LinearLayout layCanVideoNote;

  @NonNull
  public final RelativeLayout layImageSelects;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView smallRv;

  /**
   * btnToImage and btnToVideo share a type, as do rv and smallRv, so swapping either pair in a
   * call would compile and silently bind the wrong views.
   */
  public FragmentCreateNoteBinding(
      @NonNull LinearLayout rootView,
      @NonNull RoundLayout btnNext,
      @NonNull TextView btnToImage,
      @NonNull TextView btnToVideo,
      @NonNull LinearLayout layCanVideoNote,
      @NonNull RelativeLayout layImageSelects,
      @NonNull RecyclerView rv,
      @NonNull RecyclerView smallRv) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnToImage = btnToImage;
    this.btnToVideo = btnToVideo;
    this.layCanVideoNote = layCanVideoNote;
    this.layImageSelects = layImageSelects;
    this.rv = rv;
    this.smallRv = smallRv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching happens below and
    // throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_create_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id naming the missing view. For example, if small_rv were absent, the six
    // earlier lookups would succeed, id would end as R.id.small_rv, and the message would name it.
    missingId: {
      id = R.id.btn_next;
      RoundLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_to_image;
      TextView btnToImage = ViewBindings.findChildViewById(rootView, id);
      if (btnToImage == null) {
        break missingId;
      }

      id = R.id.btn_to_video;
      TextView btnToVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnToVideo == null) {
        break missingId;
      }

      id = R.id.lay_can_video_note;
      LinearLayout layCanVideoNote = ViewBindings.findChildViewById(rootView, id);
      if (layCanVideoNote == null) {
        break missingId;
      }

      id = R.id.lay_image_selects;
      RelativeLayout layImageSelects = ViewBindings.findChildViewById(rootView, id);
      if (layImageSelects == null) {
        break missingId;
      }

      id = R.id.rv;
      // findChildViewById searches only beneath rootView, so this rv is distinct from lists with
      // the same id in other layouts.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.small_rv;
      RecyclerView smallRv = ViewBindings.findChildViewById(rootView, id);
      if (smallRv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentCreateNoteBinding((LinearLayout) rootView, btnNext, btnToImage, btnToVideo,
          layCanVideoNote, layImageSelects, rv, smallRv);
    }
    // Converts the numeric id into its package:type/entry resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
