/*
 * Binds the mate-creation layout, rooted in a LinearLayout, to typed references for thirty-seven
 * child views. One of these is not a view but a nested binding for the included title layout.
 * inflate builds the tree from R.layout.fragment_create_mate and hands it to bind. bind resolves
 * each id in alphabetical order of the id names, wraps the lay_title view with
 * LayCommonTitleBinding.bind, and passes everything to the constructor. If any lookup returns
 * null, bind stops at that id and throws, so every view it finds directly is non-null in a
 * returned binding.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowFrameLayout;
import com.lihang.ShadowLayout;

/** FragmentCreateMateBinding 的视图绑定类。 */
public final class FragmentCreateMateBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The fields ending in Expand are separate views under their own ids. Nothing in this class
   * links a view to its Expand counterpart, so each one has to be read or updated on its own.
   */
  @NonNull
  public final ImageView aiGifBg;

  @NonNull
  public final ImageView aiGifBgExpand;

  @NonNull
  public final RoundLayout btnAiPolish;

  @NonNull
  public final RoundLayout btnAiPolishExpand;

  /**
   * ShadowLayout comes from the com.lihang library, while layEdit and layEditExpand use the app's
   * own ShadowFrameLayout. Each id in the layout must carry the matching class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout btnComplete;

  @NonNull
  public final ShadowLayout btnPreview;

  @NonNull
  public final RoundLayout btnRevokeContent;

  @NonNull
  public final RoundLayout btnRevokeContentExpand;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView contentExpandCount;

  /**
   * Typed as EditText, so callers get editable text directly. contentCount and contentExpandCount
   * are separate TextViews, and nothing in this class updates them when this text changes.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editContentExpand;

  @NonNull
  public final ImageView ivMateGender;

  @NonNull
  public final ImageView ivMateType;

  @NonNull
  public final LinearLayout layAiPolish;

  @NonNull
  public final LinearLayout layAiPolishExpand;

  @NonNull
  public final ShadowFrameLayout layEdit;

  @NonNull
  public final ShadowFrameLayout layEditExpand;

  @NonNull
  public final LinearLayout layMateDate;

  @NonNull
  public final LinearLayout layMateGender;

  @NonNull
  public final LinearLayout layMateLocation;

  @NonNull
  public final LinearLayout layMateTime;

  @NonNull
  public final LinearLayout layMateType;

  /**
   * Holds a binding object rather than a view, so callers reach the title's children through
   * LayCommonTitleBinding's fields instead of looking them up again.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  @NonNull
  public final RoundLinearLayout mateGender;

  @NonNull
  public final RoundLinearLayout mateType;

  @NonNull
  public final TextView picCount;

  /**
   * Uses the same id name as lists in other layouts; lookup is scoped to this rootView, so those
   * ids do not clash.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAiPolish;

  @NonNull
  public final TextView tvAiPolishExpand;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvMateDate;

  @NonNull
  public final TextView tvMateGender;

  @NonNull
  public final TextView tvMateLocation;

  @NonNull
  public final TextView tvMateName;

  @NonNull
  public final TextView tvMateTime;

  @NonNull
  public final TextView tvMateType;

  /**
   * Assigns all thirty-eight arguments as given, with no runtime null checks. Many adjacent
   * parameters share a type, such as the runs of TextViews and LinearLayouts, so passing two of
   * them in the wrong order would still compile and silently bind the wrong views.
   */
  public FragmentCreateMateBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView aiGifBg,
      @NonNull ImageView aiGifBgExpand,
      @NonNull RoundLayout btnAiPolish,
      @NonNull RoundLayout btnAiPolishExpand,
      @NonNull ShadowLayout btnComplete,
      @NonNull ShadowLayout btnPreview,
      @NonNull RoundLayout btnRevokeContent,
      @NonNull RoundLayout btnRevokeContentExpand,
      @NonNull TextView contentCount,
      @NonNull TextView contentExpandCount,
      @NonNull EditText editContent,
      @NonNull EditText editContentExpand,
      @NonNull ImageView ivMateGender,
      @NonNull ImageView ivMateType,
      @NonNull LinearLayout layAiPolish,
      @NonNull LinearLayout layAiPolishExpand,
      @NonNull ShadowFrameLayout layEdit,
      @NonNull ShadowFrameLayout layEditExpand,
      @NonNull LinearLayout layMateDate,
      @NonNull LinearLayout layMateGender,
      @NonNull LinearLayout layMateLocation,
      @NonNull LinearLayout layMateTime,
      @NonNull LinearLayout layMateType,
      @NonNull LayCommonTitleBinding layTitle,
      @NonNull RoundLinearLayout mateGender,
      @NonNull RoundLinearLayout mateType,
      @NonNull TextView picCount,
      @NonNull RecyclerView rv,
      @NonNull TextView tvAiPolish,
      @NonNull TextView tvAiPolishExpand,
      @NonNull TextView tvComplete,
      @NonNull TextView tvMateDate,
      @NonNull TextView tvMateGender,
      @NonNull TextView tvMateLocation,
      @NonNull TextView tvMateName,
      @NonNull TextView tvMateTime,
      @NonNull TextView tvMateType) {
    this.rootView = rootView;
    this.aiGifBg = aiGifBg;
    this.aiGifBgExpand = aiGifBgExpand;
    this.btnAiPolish = btnAiPolish;
    this.btnAiPolishExpand = btnAiPolishExpand;
    this.btnComplete = btnComplete;
    this.btnPreview = btnPreview;
    this.btnRevokeContent = btnRevokeContent;
    this.btnRevokeContentExpand = btnRevokeContentExpand;
    this.contentCount = contentCount;
    this.contentExpandCount = contentExpandCount;
    this.editContent = editContent;
    this.editContentExpand = editContentExpand;
    this.ivMateGender = ivMateGender;
    this.ivMateType = ivMateType;
    this.layAiPolish = layAiPolish;
    this.layAiPolishExpand = layAiPolishExpand;
    this.layEdit = layEdit;
    this.layEditExpand = layEditExpand;
    this.layMateDate = layMateDate;
    this.layMateGender = layMateGender;
    this.layMateLocation = layMateLocation;
    this.layMateTime = layMateTime;
    this.layMateType = layMateType;
    this.layTitle = layTitle;
    this.mateGender = mateGender;
    this.mateType = mateType;
    this.picCount = picCount;
    this.rv = rv;
    this.tvAiPolish = tvAiPolish;
    this.tvAiPolishExpand = tvAiPolishExpand;
    this.tvComplete = tvComplete;
    this.tvMateDate = tvMateDate;
    this.tvMateGender = tvMateGender;
    this.tvMateLocation = tvMateLocation;
    this.tvMateName = tvMateName;
    this.tvMateTime = tvMateTime;
    this.tvMateType = tvMateType;
  }

  /**
   * Returns the LinearLayout passed to bind, not the included title or any child.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and the
    // addView below does the attaching. If attachToParent is true and parent is null, that call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_mate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateMateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id before searching, so a break out of this labeled block reaches the
    // throw with id still naming the view that was not found. A return from inside the block skips
    // the throw entirely.
    missingId: {
      id = R.id.ai_gif_bg;
      ImageView aiGifBg = ViewBindings.findChildViewById(rootView, id);
      if (aiGifBg == null) {
        break missingId;
      }

      id = R.id.ai_gif_bg_expand;
      ImageView aiGifBgExpand = ViewBindings.findChildViewById(rootView, id);
      if (aiGifBgExpand == null) {
        break missingId;
      }

      // Worked case: if btn_ai_polish were absent, both ai_gif_bg lookups would succeed, id would
      // become R.id.btn_ai_polish, and this lookup would return null. The break would then report
      // that id, even if later views were also missing.
      id = R.id.btn_ai_polish;
      RoundLayout btnAiPolish = ViewBindings.findChildViewById(rootView, id);
      if (btnAiPolish == null) {
        break missingId;
      }

      id = R.id.btn_ai_polish_expand;
      RoundLayout btnAiPolishExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnAiPolishExpand == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      // The generic lookup returns whatever class sits under this id; assigning it to ShadowLayout
      // throws ClassCastException if the layout puts another class there.
      ShadowLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      ShadowLayout btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_revoke_content;
      RoundLayout btnRevokeContent = ViewBindings.findChildViewById(rootView, id);
      if (btnRevokeContent == null) {
        break missingId;
      }

      id = R.id.btn_revoke_content_expand;
      RoundLayout btnRevokeContentExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnRevokeContentExpand == null) {
        break missingId;
      }

      id = R.id.content_count;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.content_expand_count;
      TextView contentExpandCount = ViewBindings.findChildViewById(rootView, id);
      if (contentExpandCount == null) {
        break missingId;
      }

      // Both edit fields are looked up with the same pattern; a layout that used a plain TextView
      // under either id would fail at this assignment.
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_content_expand;
      EditText editContentExpand = ViewBindings.findChildViewById(rootView, id);
      if (editContentExpand == null) {
        break missingId;
      }

      id = R.id.iv_mate_gender;
      ImageView ivMateGender = ViewBindings.findChildViewById(rootView, id);
      if (ivMateGender == null) {
        break missingId;
      }

      id = R.id.iv_mate_type;
      ImageView ivMateType = ViewBindings.findChildViewById(rootView, id);
      if (ivMateType == null) {
        break missingId;
      }

      id = R.id.lay_ai_polish;
      LinearLayout layAiPolish = ViewBindings.findChildViewById(rootView, id);
      if (layAiPolish == null) {
        break missingId;
      }

      id = R.id.lay_ai_polish_expand;
      LinearLayout layAiPolishExpand = ViewBindings.findChildViewById(rootView, id);
      if (layAiPolishExpand == null) {
        break missingId;
      }

      id = R.id.lay_edit;
      ShadowFrameLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.lay_edit_expand;
      ShadowFrameLayout layEditExpand = ViewBindings.findChildViewById(rootView, id);
      if (layEditExpand == null) {
        break missingId;
      }

      id = R.id.lay_mate_date;
      LinearLayout layMateDate = ViewBindings.findChildViewById(rootView, id);
      if (layMateDate == null) {
        break missingId;
      }

      id = R.id.lay_mate_gender;
      LinearLayout layMateGender = ViewBindings.findChildViewById(rootView, id);
      if (layMateGender == null) {
        break missingId;
      }

      id = R.id.lay_mate_location;
      LinearLayout layMateLocation = ViewBindings.findChildViewById(rootView, id);
      if (layMateLocation == null) {
        break missingId;
      }

      id = R.id.lay_mate_time;
      LinearLayout layMateTime = ViewBindings.findChildViewById(rootView, id);
      if (layMateTime == null) {
        break missingId;
      }

      id = R.id.lay_mate_type;
      LinearLayout layMateType = ViewBindings.findChildViewById(rootView, id);
      if (layMateType == null) {
        break missingId;
      }

      id = R.id.lay_title;
      // Looked up as a plain View because the nested binding handles the included layout's type; a
      // null here means the include itself is missing from the layout.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      // The title is bound right after the include is found and before mate_gender is looked up,
      // so anything LayCommonTitleBinding.bind throws propagates ahead of the remaining lookups.
      // The constructor receives this nested binding, not the raw view.
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      id = R.id.mate_gender;
      RoundLinearLayout mateGender = ViewBindings.findChildViewById(rootView, id);
      if (mateGender == null) {
        break missingId;
      }

      id = R.id.mate_type;
      RoundLinearLayout mateType = ViewBindings.findChildViewById(rootView, id);
      if (mateType == null) {
        break missingId;
      }

      id = R.id.pic_count;
      TextView picCount = ViewBindings.findChildViewById(rootView, id);
      if (picCount == null) {
        break missingId;
      }

      // Scoped to this rootView, so the shared rv id picks this layout's list.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_ai_polish;
      TextView tvAiPolish = ViewBindings.findChildViewById(rootView, id);
      if (tvAiPolish == null) {
        break missingId;
      }

      id = R.id.tv_ai_polish_expand;
      TextView tvAiPolishExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvAiPolishExpand == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_mate_date;
      TextView tvMateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMateDate == null) {
        break missingId;
      }

      id = R.id.tv_mate_gender;
      TextView tvMateGender = ViewBindings.findChildViewById(rootView, id);
      if (tvMateGender == null) {
        break missingId;
      }

      id = R.id.tv_mate_location;
      TextView tvMateLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMateLocation == null) {
        break missingId;
      }

      id = R.id.tv_mate_name;
      TextView tvMateName = ViewBindings.findChildViewById(rootView, id);
      if (tvMateName == null) {
        break missingId;
      }

      id = R.id.tv_mate_time;
      TextView tvMateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMateTime == null) {
        break missingId;
      }

      id = R.id.tv_mate_type;
      TextView tvMateType = ViewBindings.findChildViewById(rootView, id);
      if (tvMateType == null) {
        break missingId;
      }

      // Reached only after all thirty-seven lookups and the title binding succeed. The cast throws
      // ClassCastException if rootView is not a LinearLayout, and the argument order must match
      // the constructor's.
      return new FragmentCreateMateBinding((LinearLayout) rootView, aiGifBg, aiGifBgExpand,
          btnAiPolish, btnAiPolishExpand, btnComplete, btnPreview, btnRevokeContent,
          btnRevokeContentExpand, contentCount, contentExpandCount, editContent, editContentExpand,
          ivMateGender, ivMateType, layAiPolish, layAiPolishExpand, layEdit, layEditExpand,
          layMateDate, layMateGender, layMateLocation, layMateTime, layMateType, binding_layTitle,
          mateGender, mateType, picCount, rv, tvAiPolish, tvAiPolishExpand, tvComplete, tvMateDate,
          tvMateGender, tvMateLocation, tvMateName, tvMateTime, tvMateType);
    }
    // getResourceName converts the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
