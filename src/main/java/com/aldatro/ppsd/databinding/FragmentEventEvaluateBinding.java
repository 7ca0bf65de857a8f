/*
 * Holds typed references to every view of the event evaluation layout, so callers reach them as
 * fields instead of looking them up again. Callers use one of two paths: inflate builds the view
 * tree and passes it to bind, or bind is given a view that has already been inflated. bind looks
 * up fourteen child views by id in a fixed order. It builds the holder only if all of them are
 * found; otherwise it throws, naming the first id that is absent. Every field is final and
 * assigned once, in the constructor.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.EvaluateView;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowLinearLayout;

public final class FragmentEventEvaluateBinding {
  /**
   * The view that bind received, cast to LinearLayout. It is the layout's top view, not one of its
   * children.
   */
  public final LinearLayout rootView;

  public final RoundLinearLayout btnConfirm;

  public final EditText editEventComment;

  public final EvaluateView evaluateExperienceView;

  public final EvaluateView evaluateProcessView;

  public final EvaluateView evaluateTotalView;

  public final ImageView ivEventCover;

  public final ShadowFrameLayout layConfirm;

  public final ShadowLinearLayout layEventEvaluate;

  public final LinearLayout layUserEvaluate;

  public final RecyclerView rv;

  public final TextView tvEvaluateExperience;

  public final TextView tvEvaluateProcess;

  public final TextView tvEvaluateTotal;

  public final TextView tvEventName;

  /**
   * Only stores the references and checks none of them. The fields are non-null only because bind
   * rejects a missing view before it gets here.
   */
  public FragmentEventEvaluateBinding(LinearLayout rootView,
      RoundLinearLayout btnConfirm, EditText editEventComment,
      EvaluateView evaluateExperienceView, EvaluateView evaluateProcessView,
      EvaluateView evaluateTotalView, ImageView ivEventCover,
      ShadowFrameLayout layConfirm, ShadowLinearLayout layEventEvaluate,
      LinearLayout layUserEvaluate, RecyclerView rv,
      TextView tvEvaluateExperience, TextView tvEvaluateProcess,
      TextView tvEvaluateTotal, TextView tvEventName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editEventComment = editEventComment;
    this.evaluateExperienceView = evaluateExperienceView;
    this.evaluateProcessView = evaluateProcessView;
    this.evaluateTotalView = evaluateTotalView;
    this.ivEventCover = ivEventCover;
    this.layConfirm = layConfirm;
    this.layEventEvaluate = layEventEvaluate;
    this.layUserEvaluate = layUserEvaluate;
    this.rv = rv;
    this.tvEvaluateExperience = tvEvaluateExperience;
    this.tvEvaluateProcess = tvEvaluateProcess;
    this.tvEvaluateTotal = tvEvaluateTotal;
    this.tvEventName = tvEventName;
  }

  /**
   * Returns the same root instance on every call. This is the view to hand to a fragment or parent
   * as the screen's content.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it. With
   * false, parent may be null, and the view is returned detached.
   */
  public static FragmentEventEvaluateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false, so parent only supplies layout parameters; the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_event_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. A missing child therefore still throws even though
    // the view is already inside parent.
    return bind(root);
  }

  /**
   * Lookups search beneath rootView, not rootView itself. rootView must also be a LinearLayout, or
   * the cast in the constructor call throws ClassCastException.
   */
  public static FragmentEventEvaluateBinding bind(View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. For example, if btnConfirm is found but editEventComment is not, id has just
      // become R.id.editEventComment, the break leaves the block, and that name is reported.
      id = R.id.btnConfirm;
      RoundLinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editEventComment;
      EditText editEventComment = ViewBindings.findChildViewById(rootView, id);
      if (editEventComment == null) {
        break missingId;
      }

      id = R.id.evaluateExperienceView;
      EvaluateView evaluateExperienceView = ViewBindings.findChildViewById(rootView, id);
      if (evaluateExperienceView == null) {
        break missingId;
      }

      id = R.id.evaluateProcessView;
      EvaluateView evaluateProcessView = ViewBindings.findChildViewById(rootView, id);
      if (evaluateProcessView == null) {
        break missingId;
      }

      id = R.id.evaluateTotalView;
      EvaluateView evaluateTotalView = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTotalView == null) {
        break missingId;
      }

      id = R.id.ivEventCover;
      ImageView ivEventCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEventCover == null) {
        break missingId;
      }

      id = R.id.layConfirm;
      ShadowFrameLayout layConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layConfirm == null) {
        break missingId;
      }

      id = R.id.layEventEvaluate;
      ShadowLinearLayout layEventEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layEventEvaluate == null) {
        break missingId;
      }

      id = R.id.layUserEvaluate;
      LinearLayout layUserEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layUserEvaluate == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvEvaluateExperience;
      TextView tvEvaluateExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateExperience == null) {
        break missingId;
      }

      id = R.id.tvEvaluateProcess;
      TextView tvEvaluateProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateProcess == null) {
        break missingId;
      }

      id = R.id.tvEvaluateTotal;
      TextView tvEvaluateTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluateTotal == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The return skips the throw that
      // follows the block.
      return new FragmentEventEvaluateBinding((LinearLayout) rootView, btnConfirm, editEventComment,
          evaluateExperienceView, evaluateProcessView, evaluateTotalView, ivEventCover, layConfirm,
          layEventEvaluate, layUserEvaluate, rv, tvEvaluateExperience, tvEvaluateProcess,
          tvEvaluateTotal, tvEventName);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message. It
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
