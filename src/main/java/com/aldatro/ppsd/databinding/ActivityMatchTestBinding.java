/*
 * Gives typed access to the views of the activity_match_test layout, so callers can use them
 * without looking each one up themselves. The inflate methods inflate the layout, attach it to a
 * parent if asked, then hand the root to bind. bind can also be called directly on a tree that is
 * already inflated. bind looks up each required ID in a fixed order, throws on the first one it
 * cannot find, and otherwise passes every found view to the constructor. The title bar is kept as
 * its own nested binding rather than as a plain view.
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;

/**
 * Holds one inflated tree: all fields are final and are set once in the constructor, so a new
 * binding is needed for each inflation of the layout.
 */
public final class ActivityMatchTestBinding {
  /**
   * The outermost view of the layout; bind casts the given root to FrameLayout, so a root of
   * another type fails with ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView commonChannels;

  @NonNull
  public final TextView interactionStyle;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RoundLayout layCommonChannels;

  @NonNull
  public final TextView layCommonChannelsTop;

  @NonNull
  public final RoundLinearLayout layContent;

  @NonNull
  public final FrameLayout layContentTop;

  @NonNull
  public final RoundLayout layInteractionStyle;

  @NonNull
  public final TextView layInteractionStyleTop;

  @NonNull
  public final LinearLayout layMatchLoading;

  @NonNull
  public final LinearLayout layMatchResult;

  @NonNull
  public final RoundLayout layRelationComment;

  @NonNull
  public final TextView layRelationCommentTop;

  @NonNull
  public final LinearLayout layValueResult;

  @NonNull
  public final ImageView layWatermark;

  @NonNull
  public final LinearLayout layWishLeft;

  @NonNull
  public final RoundLayout layWishLeftAvatar;

  @NonNull
  public final RoundLayout layWishPopCard;

  @NonNull
  public final LinearLayout layWishRight;

  @NonNull
  public final RoundLayout layWishRightAvatar;

  @NonNull
  public final ImageView loadingHandLeft;

  @NonNull
  public final ImageView loadingHandRight;

  @NonNull
  public final TextView relationComment;

  @NonNull
  public final RelativeLayout title;

  /**
   * Unlike the other fields this is a binding, not a view; it is built by
   * LayCommonTitleBinding.bind from the view with the titleBar ID, and its own fields give access
   * to that view's children.
   */
  @NonNull
  public final LayCommonTitleBinding titleBar;

  @NonNull
  public final TextView tvMatchIng;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ImageView wishLeftAvatar;

  @NonNull
  public final ImageView wishLeftGender;

  @NonNull
  public final TextView wishLeftNickname;

  @NonNull
  public final ImageView wishRightAvatar;

  @NonNull
  public final ImageView wishRightGender;

  @NonNull
  public final TextView wishRightNickname;

  /**
   * Stores each argument as given and performs no checks of its own, so the non-null promise rests
   * on the caller; bind meets it by refusing to construct when any lookup returns null.
   */
  public ActivityMatchTestBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView commonChannels,
      @NonNull TextView interactionStyle, @NonNull ImageView ivLabel,
      @NonNull RoundLayout layCommonChannels, @NonNull TextView layCommonChannelsTop,
      @NonNull RoundLinearLayout layContent, @NonNull FrameLayout layContentTop,
      @NonNull RoundLayout layInteractionStyle, @NonNull TextView layInteractionStyleTop,
      @NonNull LinearLayout layMatchLoading, @NonNull LinearLayout layMatchResult,
      @NonNull RoundLayout layRelationComment, @NonNull TextView layRelationCommentTop,
      @NonNull LinearLayout layValueResult, @NonNull ImageView layWatermark,
      @NonNull LinearLayout layWishLeft, @NonNull RoundLayout layWishLeftAvatar,
      @NonNull RoundLayout layWishPopCard, @NonNull LinearLayout layWishRight,
      @NonNull RoundLayout layWishRightAvatar, @NonNull ImageView loadingHandLeft,
      @NonNull ImageView loadingHandRight, @NonNull TextView relationComment,
      @NonNull RelativeLayout title, @NonNull LayCommonTitleBinding titleBar,
      @NonNull TextView tvMatchIng, @NonNull TextView tvValue, @NonNull ImageView wishLeftAvatar,
      @NonNull ImageView wishLeftGender, @NonNull TextView wishLeftNickname,
      @NonNull ImageView wishRightAvatar, @NonNull ImageView wishRightGender,
      @NonNull TextView wishRightNickname) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.commonChannels = commonChannels;
    this.interactionStyle = interactionStyle;
    this.ivLabel = ivLabel;
    this.layCommonChannels = layCommonChannels;
    this.layCommonChannelsTop = layCommonChannelsTop;
    this.layContent = layContent;
    this.layContentTop = layContentTop;
    this.layInteractionStyle = layInteractionStyle;
    this.layInteractionStyleTop = layInteractionStyleTop;
    this.layMatchLoading = layMatchLoading;
    this.layMatchResult = layMatchResult;
    this.layRelationComment = layRelationComment;
    this.layRelationCommentTop = layRelationCommentTop;
    this.layValueResult = layValueResult;
    this.layWatermark = layWatermark;
    this.layWishLeft = layWishLeft;
    this.layWishLeftAvatar = layWishLeftAvatar;
    this.layWishPopCard = layWishPopCard;
    this.layWishRight = layWishRight;
    this.layWishRightAvatar = layWishRightAvatar;
    this.loadingHandLeft = loadingHandLeft;
    this.loadingHandRight = loadingHandRight;
    this.relationComment = relationComment;
    this.title = title;
    this.titleBar = titleBar;
    this.tvMatchIng = tvMatchIng;
    this.tvValue = tvValue;
    this.wishLeftAvatar = wishLeftAvatar;
    this.wishLeftGender = wishLeftGender;
    this.wishLeftNickname = wishLeftNickname;
    this.wishRightAvatar = wishRightAvatar;
    this.wishRightGender = wishRightGender;
    this.wishRightNickname = wishRightNickname;
  }

  /**
   * Returns the same FrameLayout on every call, which is the view an activity would pass to
   * setContentView.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent from which to build LayoutParams, so the root's
   * layout_ attributes in the XML are not applied until some container adds the view.
   */
  @NonNull
  public static ActivityMatchTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach: with true,
    // LayoutInflater returns the parent rather than the layout root, and bind needs the layout
    // root; the parent is still passed so that matching LayoutParams are created.
    View root = inflater.inflate(R.layout.activity_match_test, parent, false);
    // The parent is only dereferenced here, so passing null with attachToParent true throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required ID fails at inflation time
    // rather than when a field is first used.
    return bind(root);
  }

  /**
   * rootView must be the layout's root FrameLayout, or at least a view whose descendants carry
   * every ID below; otherwise this either throws NullPointerException naming the first missing ID
   * or, at the end, ClassCastException from the root cast.
   */
  @NonNull
  public static ActivityMatchTestBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and updated before each lookup, so that after a break it
    // still holds the ID that was not found.
    int id;
    // Any break from this block skips the return and falls through to the throw below, so a failed
    // lookup never reaches the constructor.
    missingId: {
      id = R.id.animationView;
      // findChildViewById is generic, so the assignment's target type decides the cast; if the ID
      // belongs to a view of another type, this throws ClassCastException instead of breaking out.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The lookup order is the order failures are reported in: if animationView is found but
      // commonChannels is not, id holds R.id.commonChannels and the message names that resource,
      // even if later IDs are also missing.
      id = R.id.commonChannels;
      TextView commonChannels = ViewBindings.findChildViewById(rootView, id);
      if (commonChannels == null) {
        break missingId;
      }

      id = R.id.interactionStyle;
      TextView interactionStyle = ViewBindings.findChildViewById(rootView, id);
      if (interactionStyle == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.layCommonChannels;
      RoundLayout layCommonChannels = ViewBindings.findChildViewById(rootView, id);
      if (layCommonChannels == null) {
        break missingId;
      }

      id = R.id.layCommonChannelsTop;
      TextView layCommonChannelsTop = ViewBindings.findChildViewById(rootView, id);
      if (layCommonChannelsTop == null) {
        break missingId;
      }

      id = R.id.layContent;
      RoundLinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layContentTop;
      FrameLayout layContentTop = ViewBindings.findChildViewById(rootView, id);
      if (layContentTop == null) {
        break missingId;
      }

      id = R.id.layInteractionStyle;
      RoundLayout layInteractionStyle = ViewBindings.findChildViewById(rootView, id);
      if (layInteractionStyle == null) {
        break missingId;
      }

      id = R.id.layInteractionStyleTop;
      TextView layInteractionStyleTop = ViewBindings.findChildViewById(rootView, id);
      if (layInteractionStyleTop == null) {
        break missingId;
      }

      id = R.id.layMatchLoading;
      LinearLayout layMatchLoading = ViewBindings.findChildViewById(rootView, id);
      if (layMatchLoading == null) {
        break missingId;
      }

      id = R.id.layMatchResult;
      LinearLayout layMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (layMatchResult == null) {
        break missingId;
      }

      id = R.id.layRelationComment;
      RoundLayout layRelationComment = ViewBindings.findChildViewById(rootView, id);
      if (layRelationComment == null) {
        break missingId;
      }

      id = R.id.layRelationCommentTop;
      TextView layRelationCommentTop = ViewBindings.findChildViewById(rootView, id);
      if (layRelationCommentTop == null) {
        break missingId;
      }

      id = R.id.layValueResult;
      LinearLayout layValueResult = ViewBindings.findChildViewById(rootView, id);
      if (layValueResult == null) {
        break missingId;
      }

      id = R.id.layWatermark;
      ImageView layWatermark = ViewBindings.findChildViewById(rootView, id);
      if (layWatermark == null) {
        break missingId;
      }

      id = R.id.layWishLeft;
      LinearLayout layWishLeft = ViewBindings.findChildViewById(rootView, id);
      if (layWishLeft == null) {
        break missingId;
      }

      id = R.id.layWishLeftAvatar;
      RoundLayout layWishLeftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layWishLeftAvatar == null) {
        break missingId;
      }

      id = R.id.layWishPopCard;
      RoundLayout layWishPopCard = ViewBindings.findChildViewById(rootView, id);
      if (layWishPopCard == null) {
        break missingId;
      }

      id = R.id.layWishRight;
      LinearLayout layWishRight = ViewBindings.findChildViewById(rootView, id);
      if (layWishRight == null) {
        break missingId;
      }

      id = R.id.layWishRightAvatar;
      RoundLayout layWishRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layWishRightAvatar == null) {
        break missingId;
      }

      // These two resource names use underscores while their fields are camelCase, so searching
      // for the field name will not find the ID in the layout XML.
      id = R.id.loading_hand_left;
      ImageView loadingHandLeft = ViewBindings.findChildViewById(rootView, id);
      if (loadingHandLeft == null) {
        break missingId;
      }

      id = R.id.loading_hand_right;
      ImageView loadingHandRight = ViewBindings.findChildViewById(rootView, id);
      if (loadingHandRight == null) {
        break missingId;
      }

      id = R.id.relationComment;
      TextView relationComment = ViewBindings.findChildViewById(rootView, id);
      if (relationComment == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Looked up as a plain View because only its existence is checked here; its type and
      // children are checked by the nested bind call.
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a problem inside the title bar is
      // reported through LayCommonTitleBinding's own exception before any missing ID that comes
      // after it here.
      LayCommonTitleBinding binding_titleBar = LayCommonTitleBinding.bind(titleBar);

      id = R.id.tvMatchIng;
      TextView tvMatchIng = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchIng == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.wishLeftAvatar;
      ImageView wishLeftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (wishLeftAvatar == null) {
        break missingId;
      }

      id = R.id.wishLeftGender;
      ImageView wishLeftGender = ViewBindings.findChildViewById(rootView, id);
      if (wishLeftGender == null) {
        break missingId;
      }

      id = R.id.wishLeftNickname;
      TextView wishLeftNickname = ViewBindings.findChildViewById(rootView, id);
      if (wishLeftNickname == null) {
        break missingId;
      }

      id = R.id.wishRightAvatar;
      ImageView wishRightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (wishRightAvatar == null) {
        break missingId;
      }

      id = R.id.wishRightGender;
      ImageView wishRightGender = ViewBindings.findChildViewById(rootView, id);
      if (wishRightGender == null) {
        break missingId;
      }

      id = R.id.wishRightNickname;
      TextView wishRightNickname = ViewBindings.findChildViewById(rootView, id);
      if (wishRightNickname == null) {
        break missingId;
      }

      // Only reached when every lookup returned non-null; the cast assumes the inflated layout's
      // root is a FrameLayout, which is what inflate always produces for this layout.
      return new ActivityMatchTestBinding((FrameLayout) rootView, animationView, commonChannels,
          interactionStyle, ivLabel, layCommonChannels, layCommonChannelsTop, layContent,
          layContentTop, layInteractionStyle, layInteractionStyleTop, layMatchLoading,
          layMatchResult, layRelationComment, layRelationCommentTop, layValueResult, layWatermark,
          layWishLeft, layWishLeftAvatar, layWishPopCard, layWishRight, layWishRightAvatar,
          loadingHandLeft, loadingHandRight, relationComment, title, binding_titleBar, tvMatchIng,
          tvValue, wishLeftAvatar, wishLeftGender, wishLeftNickname, wishRightAvatar,
          wishRightGender, wishRightNickname);
    }
    // Turns the numeric ID into its full resource name, package, type and entry, so the message
    // identifies the view by name rather than by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a checked exception, so callers such as inflate neither declare
    // nor catch it, and a mismatch between layout and binding stops the caller at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
