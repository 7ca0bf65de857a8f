/*
 * Wraps the views of the activity_event_join_info layout, whose root is a FrameLayout, in one
 * object of final fields. inflate feeds the inflated root to bind, which looks up 19 child views
 * by ID in a fixed order. bind then builds the object through the constructor, or throws with the
 * resource name of the first ID it could not find. The binding holds only these references and no
 * other state.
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

import com.aldatro.ppsd.R;
import com.aldatro.ppsd.view.RoundLayout;
import com.aldatro.ppsd.view.RoundLinearLayout;
import com.aldatro.ppsd.view.flexible.FlexibleLayout;
import com.aldatro.ppsd.view.shadowlayoutlib.ShadowRelativeLayout;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fields are final and set once, so each binding stays tied to the view tree it was bound from.
 */
public final class ActivityEventJoinInfoBinding {

    /**
     * The layout's top-level view; bind casts its argument to FrameLayout and stores that same
     * object.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout barrageView;
    @NonNull
    public final LinearLayout btnBack;
    @NonNull
    public final ImageView btnEditBackground;
    @NonNull
    public final ShadowLayout btnFollow;
    @NonNull
    public final ShadowRelativeLayout btnSendMsg;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final TextView createUserName;
    @NonNull
    public final TextView createUserPersonSignature;
    @NonNull
    public final FlexibleLayout flexibleLay;
    @NonNull
    public final ImageView imageCover;
    @NonNull
    public final ImageView ivCreateAvatar;
    @NonNull
    public final TextView joinCount;
    /**
     * lay is found among rootView's children by R.id.lay, so here it is a descendant and not the
     * root itself.
     */
    @NonNull
    public final RoundLinearLayout lay;
    @NonNull
    public final RoundLayout layCreateAvatar;
    /**
     * layRefresh, rv and scrollView are separate references found by their own IDs; bind does not
     * check how they are nested inside one another.
     */
    @NonNull
    public final SmartRefreshLayout layRefresh;
    @NonNull
    public final RelativeLayout layTop;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvFollow;

    public ActivityEventJoinInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout barrageView,
            @NonNull LinearLayout btnBack, @NonNull ImageView btnEditBackground, @NonNull ShadowLayout btnFollow,
            @NonNull ShadowRelativeLayout btnSendMsg, @NonNull LinearLayout btnShare,
            @NonNull TextView createUserName, @NonNull TextView createUserPersonSignature,
            @NonNull FlexibleLayout flexibleLay, @NonNull ImageView imageCover, @NonNull ImageView ivCreateAvatar,
            @NonNull TextView joinCount, @NonNull RoundLinearLayout lay, @NonNull RoundLayout layCreateAvatar,
            @NonNull SmartRefreshLayout layRefresh, @NonNull RelativeLayout layTop, @NonNull RecyclerView rv,
            @NonNull NestedScrollView scrollView, @NonNull TextView tvFollow) {
        // bind passes these positionally, so the parameter order must stay aligned with the call
        // in bind; several share TextView or ImageView, so a swap still compiles.
        this.rootView = rootView;
        this.barrageView = barrageView;
        this.btnBack = btnBack;
        this.btnEditBackground = btnEditBackground;
        this.btnFollow = btnFollow;
        this.btnSendMsg = btnSendMsg;
        this.btnShare = btnShare;
        this.createUserName = createUserName;
        this.createUserPersonSignature = createUserPersonSignature;
        this.flexibleLay = flexibleLay;
        this.imageCover = imageCover;
        this.ivCreateAvatar = ivCreateAvatar;
        this.joinCount = joinCount;
        this.lay = lay;
        this.layCreateAvatar = layCreateAvatar;
        this.layRefresh = layRefresh;
        this.layTop = layTop;
        this.rv = rv;
        this.scrollView = scrollView;
        this.tvFollow = tvFollow;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEventJoinInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout_ attributes are not turned into
        // layout parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since parent.addView is called on it.
     */
    @NonNull
    public static ActivityEventJoinInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root that bind expects; the
        // parent, if any, only shapes the LayoutParams.
        View root = inflater.inflate(R.layout.activity_event_join_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, root is already in parent before bind can throw for a
        // missing view.
        return bind(root);
    }

    /**
     * Lookups run in the order below and stop at the first miss. The FrameLayout cast runs only
     * after all 19 succeed, so a root of another type gives ClassCastException rather than the
     * missing-view message.
     */
    @NonNull
    public static ActivityEventJoinInfoBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds its ID.
        int id;
        // id is set before each lookup; e.g. if barrage_view and btn_back are found but
        // btn_edit_background is not, the break leaves id equal to R.id.btn_edit_background.
        missingId: {
            id = R.id.barrage_view;
            // findChildViewById never matches rootView itself and returns null if rootView is not
            // a ViewGroup; a found view of the wrong class throws ClassCastException at this
            // assignment.
            FrameLayout barrageView = ViewBindings.findChildViewById(rootView, id);
            if (barrageView == null) {
                break missingId;
            }

            id = R.id.btn_back;
            LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_edit_background;
            ImageView btnEditBackground = ViewBindings.findChildViewById(rootView, id);
            if (btnEditBackground == null) {
                break missingId;
            }

            id = R.id.btn_follow;
            ShadowLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.btn_send_msg;
            ShadowRelativeLayout btnSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (btnSendMsg == null) {
                break missingId;
            }

            id = R.id.btn_share;
            LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.create_user_name;
            TextView createUserName = ViewBindings.findChildViewById(rootView, id);
            if (createUserName == null) {
                break missingId;
            }

            id = R.id.create_user_person_signature;
            TextView createUserPersonSignature = ViewBindings.findChildViewById(rootView, id);
            if (createUserPersonSignature == null) {
                break missingId;
            }

            id = R.id.flexible_lay;
            FlexibleLayout flexibleLay = ViewBindings.findChildViewById(rootView, id);
            if (flexibleLay == null) {
                break missingId;
            }

            id = R.id.image_cover;
            ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) {
                break missingId;
            }

            id = R.id.iv_create_avatar;
            ImageView ivCreateAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateAvatar == null) {
                break missingId;
            }

            id = R.id.join_count;
            TextView joinCount = ViewBindings.findChildViewById(rootView, id);
            if (joinCount == null) {
                break missingId;
            }

            // Looked up as a child like the others; in ItemChatroomTypeBinding, by contrast, lay
            // is the root itself.
            id = R.id.lay;
            RoundLinearLayout lay = ViewBindings.findChildViewById(rootView, id);
            if (lay == null) {
                break missingId;
            }

            id = R.id.lay_create_avatar;
            RoundLayout layCreateAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layCreateAvatar == null) {
                break missingId;
            }

            id = R.id.lay_refresh;
            SmartRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layRefresh == null) {
                break missingId;
            }

            id = R.id.lay_top;
            RelativeLayout layTop = ViewBindings.findChildViewById(rootView, id);
            if (layTop == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_follow;
            TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }

            return new ActivityEventJoinInfoBinding((FrameLayout) rootView, barrageView, btnBack, btnEditBackground,
                    btnFollow, btnSendMsg, btnShare, createUserName, createUserPersonSignature, flexibleLay, imageCover,
                    ivCreateAvatar, joinCount, lay, layCreateAvatar, layRefresh, layTop, rv, scrollView, tvFollow);
        }
        // getResourceName gives the package:id/entry form of the id and throws
        // Resources.NotFoundException if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported at bind time with its resource name, rather than surfacing
        // later as a null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
