/*
 * Binds the share popup's views. bind takes an already inflated root and finds eight child views
 * by ID in order, throwing with the name of the first one that is absent. Otherwise it casts the
 * root to RelativeLayout and stores everything in the constructor's final fields. This class sets
 * no adapters on the three RecyclerViews; it only exposes them.
 */
package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class PopupShareBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final LinearLayout layFriend;

    @NonNull
    public final LinearLayout laySetting;

    /**
     * Typed as plain View, so bind accepts a view of any class carrying the line_setting ID.
     */
    @NonNull
    public final View lineSetting;

    @NonNull
    public final RecyclerView rvFriend;

    @NonNull
    public final RecyclerView rvShareOption;

    @NonNull
    public final RecyclerView rvShareSetting;

    @NonNull
    public final TextView tvTitle;

    public PopupShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCancel,
            @NonNull LinearLayout layFriend, @NonNull LinearLayout laySetting, @NonNull View lineSetting,
            @NonNull RecyclerView rvFriend, @NonNull RecyclerView rvShareOption,
            @NonNull RecyclerView rvShareSetting, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.layFriend = layFriend;
        this.laySetting = laySetting;
        this.lineSetting = lineSetting;
        this.rvFriend = rvFriend;
        this.rvShareOption = rvShareOption;
        this.rvShareSetting = rvShareSetting;
        this.tvTitle = tvTitle;
    }

    /**
     * Each lookup assigns id before calling findChildViewById, so when a lookup returns null and
     * breaks out, id names that view. For example, with lay_setting missing, btn_cancel and
     * lay_friend are found, the third lookup fails, and the thrown message names lay_setting.
     */
    @NonNull
    public static PopupShareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_cancel;
            ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.lay_friend;
            LinearLayout layFriend = ViewBindings.findChildViewById(rootView, id);
            if (layFriend == null) {
                break missingId;
            }

            id = R.id.lay_setting;
            LinearLayout laySetting = ViewBindings.findChildViewById(rootView, id);
            if (laySetting == null) {
                break missingId;
            }

            id = R.id.line_setting;
            View lineSetting = ViewBindings.findChildViewById(rootView, id);
            if (lineSetting == null) {
                break missingId;
            }

            id = R.id.rv_friend;
            RecyclerView rvFriend = ViewBindings.findChildViewById(rootView, id);
            if (rvFriend == null) {
                break missingId;
            }

            id = R.id.rv_share_option;
            RecyclerView rvShareOption = ViewBindings.findChildViewById(rootView, id);
            if (rvShareOption == null) {
                break missingId;
            }

            id = R.id.rv_share_setting;
            RecyclerView rvShareSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvShareSetting == null) {
                break missingId;
            }

            // This ID is camelCase, unlike the snake_case IDs above, so it must match the layout's
            // android:id exactly in that form.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight views exist; the cast throws ClassCastException if the
            // layout's root is not a RelativeLayout.
            return new PopupShareBinding((RelativeLayout) rootView, btnCancel, layFriend, laySetting, lineSetting,
                    rvFriend, rvShareOption, rvShareSetting, tvTitle);
        }
        // Converts the failing int ID into its resource name for the message, then throws instead
        // of returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
