/*
 * Binds the item_notice_system layout: a LinearLayout root and eight required children. These
 * include the RoundLayouts btnOperate and layPic, the ImageViews ivNoticeType and ivPic, and
 * TextViews for content, time, title and notice type. inflate builds the tree and passes its root
 * to bind, which resolves each child by id in a fixed order and either returns a fully filled
 * binding or throws naming the first missing id. Field names are camel-case forms of the
 * snake-case layout ids, such as btnOperate for R.id.btn_operate.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;

public final class ItemNoticeSystemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundLayout btnOperate;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivNoticeType;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RoundLayout layPic;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNoticeType;

  public ItemNoticeSystemBinding(@NonNull LinearLayout rootView, @NonNull RoundLayout btnOperate, @NonNull TextView content, @NonNull ImageView ivNoticeType, @NonNull ImageView ivPic, @NonNull RoundLayout layPic, @NonNull TextView time, @NonNull TextView title, @NonNull TextView tvNoticeType) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.content = content;
    this.ivNoticeType = ivNoticeType;
    this.ivPic = ivPic;
    this.layPic = layPic;
    this.time = time;
    this.title = title;
    this.tvNoticeType = tvNoticeType;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_system, parent, false);
    // Adding the root by hand only when requested keeps the returned root the layout's own root; a
    // true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeSystemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_operate, content, iv_notice_type, iv_pic, lay_pic, time, title,
    // tv_notice_type. id always holds the one being searched, so a break reports exactly that
    // view.
    missingId: {
      id = R.id.btn_operate;
      RoundLayout btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_notice_type;
      ImageView ivNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeType == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.lay_pic;
      // layPic and btnOperate are both RoundLayout views, and each result is cast on assignment,
      // so a view of another class under these ids throws ClassCastException.
      RoundLayout layPic = ViewBindings.findChildViewById(rootView, id);
      if (layPic == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_notice_type;
      TextView tvNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemNoticeSystemBinding((LinearLayout) rootView, btnOperate, content, ivNoticeType, ivPic, layPic, time, title, tvNoticeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
