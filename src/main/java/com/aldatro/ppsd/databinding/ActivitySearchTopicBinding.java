/*
 * Binds the activity_search_topic layout. Its LinearLayout root holds a back TextView, a
 * ShadowLayout, an EditText, a RecyclerView and a topic TextView. inflate builds the tree and
 * passes its root to bind. bind finds these five views by id in a fixed order and throws at the
 * first one that is missing. The returned binding keeps them in final fields beside the root.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

public final class ActivitySearchTopicBinding {
  /**
   * bind casts its argument to LinearLayout, so the root element of the layout must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * Here btn_complete is a ShadowLayout, while the location layout uses a RoundLayout under the
   * same id name. The cast in bind enforces this layout's type.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTopic;

  public ActivitySearchTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack,
      @NonNull ShadowLayout btnComplete, @NonNull EditText editSearch, @NonNull RecyclerView rv,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnComplete = btnComplete;
    this.editSearch = editSearch;
    this.rv = rv;
    this.tvTopic = tvTopic;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the layout root. A non-null parent only supplies
    // the layout params.
    View root = inflater.inflate(R.layout.activity_search_topic, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, a break carries the missing id out of this block.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point. The root cast still fails if the root is
      // not a LinearLayout.
      return new ActivitySearchTopicBinding((LinearLayout) rootView, btnBack, btnComplete,
          editSearch, rv, tvTopic);
    }
    // The error names the resource, such as one ending in id/tv_topic, instead of printing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
