/*
 * Exposes typed references to every view of the activity_event_info layout. Its RelativeLayout
 * root holds thirty-nine required children: TextViews, ImageViews, RoundLayouts, Linear, Frame and
 * RelativeLayouts, a ViewPager2, a MagicIndicator, a RecyclerView, a NestedScrollView and an
 * included title bar. Callers create an instance through inflate, which inflates the layout and
 * passes the root to bind, or call bind on a view they already hold. bind looks up the children
 * one by one in field order and throws on the first absence, so an instance returned by bind has
 * every field non-null.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Each public field is final and assigned once in the constructor, so an instance never changes
 * which view it points to; a freshly inflated tree needs a new instance.
 */
public final class ActivityEventInfoBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Several controls are RoundLayouts from this app's view package rather than standard widgets,
   * so bind fails unless the layout XML declares them with that exact class.
   */
  @NonNull
  public final RoundLayout btnAdmin;

  /**
   * btnAudit and btnDiscountJoin are FrameLayouts; if the layout declared a different class for
   * either, the typed assignment in bind would throw a ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final FrameLayout btnAudit;

  @NonNull
  public final LinearLayout btnChatroom;

  @NonNull
  public final LinearLayout btnContact;

  @NonNull
  public final FrameLayout btnDiscountJoin;

  @NonNull
  public final RoundLayout btnExit;

  @NonNull
  public final RoundLayout btnJoin;

  @NonNull
  public final LinearLayout btnLocationInfo;

  /**
   * btnMore, btnQrCode and btnRefundRule are ImageViews, not Buttons, so any click handling is
   * attached to them as plain views.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnQrCode;

  @NonNull
  public final ImageView btnRefundRule;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView createUserAvatar;

  @NonNull
  public final TextView createUserName;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final TextView eventSummary;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  /**
   * imageViewPager and layIndicator are separate fields; nothing in this class links the indicator
   * to the pager, so callers must connect them.
   */
  @NonNull
  public final ViewPager2 imageViewPager;

  /**
   * Despite its iv prefix, this field is a RoundLayout, not an ImageView; go by the declared type
   * when using it.
   */
  @NonNull
  public final RoundLayout ivAuditRedDot;

  @NonNull
  public final ImageView ivEventLocation;

  @NonNull
  public final TextView joinCount;

  @NonNull
  public final LinearLayout layCreateUser;

  @NonNull
  public final LinearLayout layGuessEvent;

  @NonNull
  public final MagicIndicator layIndicator;

  @NonNull
  public final LinearLayout layInfoPic;

  @NonNull
  public final RelativeLayout layJoin;

  @NonNull
  public final LinearLayout layJoinUsers;

  /**
   * The resource id originalPrice is camelCase, unlike the snake_case ids around it, so the field
   * name matches it as written.
   */
  @NonNull
  public final TextView originalPrice;

  /**
   * priceFen and priceYuan are separate TextViews; this class neither splits nor formats any
   * amount, it only exposes the views.
   */
  @NonNull
  public final TextView priceFen;

  @NonNull
  public final TextView priceYuan;

  @NonNull
  public final RecyclerView rvGuess;

  /**
   * bind casts the root to RelativeLayout and finds scrollView among its descendants, so
   * scrollView and getRoot return different views.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tipJoin;

  /**
   * Matched by the title id from the Lottie library's R class rather than by an id from the app's
   * own R class.
   */
  @NonNull
  public final RelativeLayout title;

  /**
   * Unlike the other fields, this holds a nested binding object rather than a View, built by
   * LayCommonTitleBinding.bind from the found title_bar view.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvJoin;

  /**
   * Parameters follow the field order, and bind passes them positionally; swapping two same-typed
   * neighbours, such as the many TextViews, would compile and silently bind the wrong views.
   */
  public ActivityEventInfoBinding(@NonNull RelativeLayout rootView, @NonNull RoundLayout btnAdmin,
      @NonNull FrameLayout btnAudit, @NonNull LinearLayout btnChatroom,
      @NonNull LinearLayout btnContact, @NonNull FrameLayout btnDiscountJoin,
      @NonNull RoundLayout btnExit, @NonNull RoundLayout btnJoin,
      @NonNull LinearLayout btnLocationInfo, @NonNull ImageView btnMore,
      @NonNull ImageView btnQrCode, @NonNull ImageView btnRefundRule,
      @NonNull LinearLayout btnShare, @NonNull ImageView createUserAvatar,
      @NonNull TextView createUserName, @NonNull TextView discountPrice,
      @NonNull TextView eventLocation, @NonNull TextView eventSummary, @NonNull TextView eventTime,
      @NonNull TextView eventTitle, @NonNull ViewPager2 imageViewPager,
      @NonNull RoundLayout ivAuditRedDot, @NonNull ImageView ivEventLocation,
      @NonNull TextView joinCount, @NonNull LinearLayout layCreateUser,
      @NonNull LinearLayout layGuessEvent, @NonNull MagicIndicator layIndicator,
      @NonNull LinearLayout layInfoPic, @NonNull RelativeLayout layJoin,
      @NonNull LinearLayout layJoinUsers, @NonNull TextView originalPrice,
      @NonNull TextView priceFen, @NonNull TextView priceYuan, @NonNull RecyclerView rvGuess,
      @NonNull NestedScrollView scrollView, @NonNull TextView tipJoin,
      @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvExit, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnAudit = btnAudit;
    this.btnChatroom = btnChatroom;
    this.btnContact = btnContact;
    this.btnDiscountJoin = btnDiscountJoin;
    this.btnExit = btnExit;
    this.btnJoin = btnJoin;
    this.btnLocationInfo = btnLocationInfo;
    this.btnMore = btnMore;
    this.btnQrCode = btnQrCode;
    this.btnRefundRule = btnRefundRule;
    this.btnShare = btnShare;
    this.createUserAvatar = createUserAvatar;
    this.createUserName = createUserName;
    this.discountPrice = discountPrice;
    this.eventLocation = eventLocation;
    this.eventSummary = eventSummary;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.imageViewPager = imageViewPager;
    this.ivAuditRedDot = ivAuditRedDot;
    this.ivEventLocation = ivEventLocation;
    this.joinCount = joinCount;
    this.layCreateUser = layCreateUser;
    this.layGuessEvent = layGuessEvent;
    this.layIndicator = layIndicator;
    this.layInfoPic = layInfoPic;
    this.layJoin = layJoin;
    this.layJoinUsers = layJoinUsers;
    this.originalPrice = originalPrice;
    this.priceFen = priceFen;
    this.priceYuan = priceYuan;
    this.rvGuess = rvGuess;
    this.scrollView = scrollView;
    this.tipJoin = tipJoin;
    this.title = title;
    this.titleBar = titleBar;
    this.tvExit = tvExit;
    this.tvJoin = tvJoin;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot generate layout params, so the root's layout_ attributes
    // are not applied until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root for bind;
    // attachToParent may be true only when parent is non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_event_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing id; lookups after the first miss never run.
    missingId: {
      // This check runs first; if btn_admin is absent, id still equals R.id.btn_admin at the break
      // and the message names btn_admin even when other views are missing too.
      id = R.id.btn_admin;
      RoundLayout btnAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btn_audit;
      FrameLayout btnAudit = ViewBindings.findChildViewById(rootView, id);
      if (btnAudit == null) {
        break missingId;
      }

      id = R.id.btn_chatroom;
      LinearLayout btnChatroom = ViewBindings.findChildViewById(rootView, id);
      if (btnChatroom == null) {
        break missingId;
      }

      id = R.id.btn_contact;
      LinearLayout btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_discount_join;
      FrameLayout btnDiscountJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountJoin == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      RoundLayout btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_join;
      RoundLayout btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_location_info;
      LinearLayout btnLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationInfo == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_qr_code;
      ImageView btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      id = R.id.btn_refund_rule;
      ImageView btnRefundRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundRule == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.create_user_avatar;
      ImageView createUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (createUserAvatar == null) {
        break missingId;
      }

      id = R.id.create_user_name;
      TextView createUserName = ViewBindings.findChildViewById(rootView, id);
      if (createUserName == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_summary;
      TextView eventSummary = ViewBindings.findChildViewById(rootView, id);
      if (eventSummary == null) {
        break missingId;
      }

      id = R.id.event_time;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.iv_audit_red_dot;
      RoundLayout ivAuditRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivAuditRedDot == null) {
        break missingId;
      }

      id = R.id.iv_event_location;
      ImageView ivEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivEventLocation == null) {
        break missingId;
      }

      id = R.id.join_count;
      TextView joinCount = ViewBindings.findChildViewById(rootView, id);
      if (joinCount == null) {
        break missingId;
      }

      id = R.id.lay_create_user;
      LinearLayout layCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (layCreateUser == null) {
        break missingId;
      }

      id = R.id.lay_guess_event;
      LinearLayout layGuessEvent = ViewBindings.findChildViewById(rootView, id);
      if (layGuessEvent == null) {
        break missingId;
      }

      id = R.id.lay_indicator;
      MagicIndicator layIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layIndicator == null) {
        break missingId;
      }

      id = R.id.lay_info_pic;
      LinearLayout layInfoPic = ViewBindings.findChildViewById(rootView, id);
      if (layInfoPic == null) {
        break missingId;
      }

      id = R.id.lay_join;
      RelativeLayout layJoin = ViewBindings.findChildViewById(rootView, id);
      if (layJoin == null) {
        break missingId;
      }

      id = R.id.lay_join_users;
      LinearLayout layJoinUsers = ViewBindings.findChildViewById(rootView, id);
      if (layJoinUsers == null) {
        break missingId;
      }

      id = R.id.originalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price_fen;
      TextView priceFen = ViewBindings.findChildViewById(rootView, id);
      if (priceFen == null) {
        break missingId;
      }

      id = R.id.price_yuan;
      TextView priceYuan = ViewBindings.findChildViewById(rootView, id);
      if (priceYuan == null) {
        break missingId;
      }

      id = R.id.rv_guess;
      RecyclerView rvGuess = ViewBindings.findChildViewById(rootView, id);
      if (rvGuess == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip_join;
      TextView tipJoin = ViewBindings.findChildViewById(rootView, id);
      if (tipJoin == null) {
        break missingId;
      }

      // The title lookup uses the Lottie library's R id constant; only the integer value matters
      // to findChildViewById.
      id = com.airbnb.lottie.R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is bound only after its view is found, so a missing title_bar is reported
      // before LayCommonTitleBinding.bind is ever called.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; the argument list must stay in
      // the constructor's parameter order, with the nested binding passed in place of the raw
      // titleBar view.
      return new ActivityEventInfoBinding((RelativeLayout) rootView, btnAdmin, btnAudit,
          btnChatroom, btnContact, btnDiscountJoin, btnExit, btnJoin, btnLocationInfo, btnMore,
          btnQrCode, btnRefundRule, btnShare, createUserAvatar, createUserName, discountPrice,
          eventLocation, eventSummary, eventTime, eventTitle, imageViewPager, ivAuditRedDot,
          ivEventLocation, joinCount, layCreateUser, layGuessEvent, layIndicator, layInfoPic,
          layJoin, layJoinUsers, originalPrice, priceFen, priceYuan, rvGuess, scrollView, tipJoin,
          title, binding_titleBar, tvExit, tvJoin);
    }
    // getResourceName gives the package-qualified name of the missing id; for example, if only
    // tv_join is absent, every earlier lookup succeeds and the message ends with the full name of
    // tv_join.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
