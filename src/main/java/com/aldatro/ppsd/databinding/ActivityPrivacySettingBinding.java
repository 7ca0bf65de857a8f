/*
 * Binds the activity_privacy_setting layout, which has ten LinearLayout children and a shared
 * title include. inflate creates the view tree and passes it to bind; bind resolves every child by
 * id in a fixed order, wraps the title in LayCommonTitleBinding and builds the immutable holder.
 * Callers read the public final fields directly and use getRoot for the whole tree.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityPrivacySettingBinding {
  /**
   * The root of the layout, cast from the view given to bind; bind throws ClassCastException if
   * that view is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAccountManagement;

  @NonNull
  public final LinearLayout btnBlackList;

  @NonNull
  public final LinearLayout btnChatroom;

  @NonNull
  public final LinearLayout btnCollection;

  @NonNull
  public final LinearLayout btnFindMyWay;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final LinearLayout btnPermissions;

  @NonNull
  public final LinearLayout btnPrivateLetter;

  @NonNull
  public final LinearLayout btnRecommend;

  @NonNull
  public final LinearLayout btnSeeFollowFans;

  /**
   * Holds the nested binding for the included title bar, not the raw view found under lay_title.
   */
  @NonNull
  public final LayCommonTitleBinding layTitle;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is
   * null.
   */
  public ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAccountManagement, @NonNull LinearLayout btnBlackList,
      @NonNull LinearLayout btnChatroom, @NonNull LinearLayout btnCollection,
      @NonNull LinearLayout btnFindMyWay, @NonNull LinearLayout btnLike,
      @NonNull LinearLayout btnPermissions, @NonNull LinearLayout btnPrivateLetter,
      @NonNull LinearLayout btnRecommend, @NonNull LinearLayout btnSeeFollowFans,
      @NonNull LayCommonTitleBinding layTitle) {
    this.rootView = rootView;
    this.btnAccountManagement = btnAccountManagement;
    this.btnBlackList = btnBlackList;
    this.btnChatroom = btnChatroom;
    this.btnCollection = btnCollection;
    this.btnFindMyWay = btnFindMyWay;
    this.btnLike = btnLike;
    this.btnPermissions = btnPermissions;
    this.btnPrivateLetter = btnPrivateLetter;
    this.btnRecommend = btnRecommend;
    this.btnSeeFollowFans = btnSeeFollowFans;
    this.layTitle = layTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root gets no LayoutParams from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root instead of
    // parent, which bind needs; the root is added by hand afterwards. A true attachToParent with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and the first null result leaves the
    // labeled block. If btn_black_list is absent, for example, id still equals R.id.btn_black_list
    // at the break, so the error names that view even if later ones are missing too.
    missingId: {
      id = R.id.btn_account_management;
      LinearLayout btnAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountManagement == null) {
        break missingId;
      }

      id = R.id.btn_black_list;
      LinearLayout btnBlackList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlackList == null) {
        break missingId;
      }

      id = R.id.btn_chatroom;
      LinearLayout btnChatroom = ViewBindings.findChildViewById(rootView, id);
      if (btnChatroom == null) {
        break missingId;
      }

      id = R.id.btn_collection;
      LinearLayout btnCollection = ViewBindings.findChildViewById(rootView, id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_find_my_way;
      LinearLayout btnFindMyWay = ViewBindings.findChildViewById(rootView, id);
      if (btnFindMyWay == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_permissions;
      LinearLayout btnPermissions = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissions == null) {
        break missingId;
      }

      id = R.id.btn_private_letter;
      LinearLayout btnPrivateLetter = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateLetter == null) {
        break missingId;
      }

      id = R.id.btn_recommend;
      LinearLayout btnRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnRecommend == null) {
        break missingId;
      }

      id = R.id.btn_see_follow_fans;
      LinearLayout btnSeeFollowFans = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeFollowFans == null) {
        break missingId;
      }

      id = R.id.lay_title;
      // Found as a plain View because the include is bound separately through
      // LayCommonTitleBinding.bind.
      View layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }
      LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

      return new ActivityPrivacySettingBinding((LinearLayout) rootView, btnAccountManagement,
          btnBlackList, btnChatroom, btnCollection, btnFindMyWay, btnLike, btnPermissions,
          btnPrivateLetter, btnRecommend, btnSeeFollowFans, binding_layTitle);
    }
    // Reached only through a break. getResourceName gives the full name, such as
    // "com.aldatro.ppsd:id/btn_like", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a returned binding never carries a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
