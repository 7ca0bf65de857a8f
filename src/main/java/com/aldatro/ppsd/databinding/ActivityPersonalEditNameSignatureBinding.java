/*
 * Gives typed references to the layout for editing a nickname and a signature. It holds two
 * EditText fields with their LinearLayout rows, a count TextView for each field, a ShadowLayout
 * button with its label, and a nested common title bar. The inflate overloads create the tree and
 * always end in bind. bind looks up nine children in a fixed order, binds the title bar view
 * through LayCommonTitleBinding, and throws NullPointerException at the first id it cannot find.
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
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.lihang.ShadowLayout;

/**
 * Instances hold only final view references, so a binding stays tied to the one view tree it was
 * built from.
 */
public final class ActivityPersonalEditNameSignatureBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as the ShadowLayout library class, so the layout must use that class (or a subclass)
   * under btn_complete for the cast in bind to pass.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final EditText editNickname;

  @NonNull
  public final EditText editSignature;

  @NonNull
  public final LinearLayout layNickname;

  @NonNull
  public final LinearLayout laySignature;

  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvNicknameCount;

  @NonNull
  public final TextView tvSignatureCount;

  /**
   * bind supplies every argument after its null checks; when building an instance here directly,
   * nothing rejects a null.
   */
  public ActivityPersonalEditNameSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout btnComplete, @NonNull EditText editNickname,
      @NonNull EditText editSignature, @NonNull LinearLayout layNickname,
      @NonNull LinearLayout laySignature, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvComplete, @NonNull TextView tvNicknameCount,
      @NonNull TextView tvSignatureCount) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.editNickname = editNickname;
    this.editSignature = editSignature;
    this.layNickname = layNickname;
    this.laySignature = laySignature;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.tvNicknameCount = tvNicknameCount;
    this.tvSignatureCount = tvSignatureCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalEditNameSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the result is detached
    // and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalEditNameSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_* attributes resolve against
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.activity_personal_edit_name_signature, parent, false);
    if (attachToParent) {
      // The root is added only after a successful inflate; if attachToParent is true, parent must
      // be non-null or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalEditNameSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // The labeled block turns the first failed lookup into a jump past the return. For example, if
    // edit_signature is absent, btn_complete and edit_nickname are found, the block breaks with id
    // set to edit_signature, and the remaining views are never looked up.
    missingId: {
      id = R.id.btn_complete;
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.edit_nickname;
      EditText editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.edit_signature;
      EditText editSignature = ViewBindings.findChildViewById(rootView, id);
      if (editSignature == null) {
        break missingId;
      }

      id = R.id.lay_nickname;
      LinearLayout layNickname = ViewBindings.findChildViewById(rootView, id);
      if (layNickname == null) {
        break missingId;
      }

      id = R.id.lay_signature;
      LinearLayout laySignature = ViewBindings.findChildViewById(rootView, id);
      if (laySignature == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar's own children are resolved by LayCommonTitleBinding.bind here, before the
      // tv_* lookups run.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_nickname_count;
      TextView tvNicknameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameCount == null) {
        break missingId;
      }

      id = R.id.tv_signature_count;
      TextView tvSignatureCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new ActivityPersonalEditNameSignatureBinding((LinearLayout) rootView, btnComplete,
          editNickname, editSignature, layNickname, laySignature, binding_titleBar, tvComplete,
          tvNicknameCount, tvSignatureCount);
    }
    // The error message carries the resolved resource name of the last id tried, which is the one
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
