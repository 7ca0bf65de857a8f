/*
 * Binds the activity_chatroom_message_setting layout, a LinearLayout root holding a title bar and
 * two switches. Inflation always ends in bind, which finds each child by ID in a fixed order,
 * wraps the lay_title view in its own LayCommonTitleBinding and throws, naming the first ID not
 * found, so a returned instance holds no null view.
 */
package com.aldatro.ppsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.aldatro.ppsd.R;

public final class ActivityChatroomMessageSettingBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Nested binding for the view with ID lay_title, not the raw view.
     */
    @NonNull
    public final LayCommonTitleBinding layTitle;

    @NonNull
    public final Switch switchDiscuss;

    @NonNull
    public final Switch switchSession;

    public ActivityChatroomMessageSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LayCommonTitleBinding layTitle, @NonNull Switch switchDiscuss,
            @NonNull Switch switchSession) {
        this.rootView = rootView;
        this.layTitle = layTitle;
        this.switchDiscuss = switchDiscuss;
        this.switchSession = switchSession;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatroomMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatroomMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the layout's own root comes back; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_chatroom_message_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatroomMessageSettingBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            id = R.id.lay_title;
            View layTitle = ViewBindings.findChildViewById(rootView, id);
            if (layTitle == null) {
                break missingId;
            }
            // Runs only after the null check above, and before the switches are looked up, so its
            // exceptions surface first.
            LayCommonTitleBinding binding_layTitle = LayCommonTitleBinding.bind(layTitle);

            id = R.id.switch_discuss;
            Switch switchDiscuss = ViewBindings.findChildViewById(rootView, id);
            if (switchDiscuss == null) {
                break missingId;
            }

            id = R.id.switch_session;
            Switch switchSession = ViewBindings.findChildViewById(rootView, id);
            if (switchSession == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other class fails here with
            // ClassCastException.
            return new ActivityChatroomMessageSettingBinding((LinearLayout) rootView,
                    binding_layTitle, switchDiscuss, switchSession);
        }
        // id still holds whichever of the three IDs failed, because each lookup sets it just
        // before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
