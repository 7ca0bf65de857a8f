/*
 * Holds references to the views of a discussion-info popup: a create button and its label, name
 * and end-time rows with their text views, a count text view, a chat-room name text view and a
 * RecyclerView. Instances come from bind, which takes an already inflated root, resolves nine
 * children in a fixed order and returns a binding only when all are present. The root must be a
 * RelativeLayout, since bind casts it.
 */
package com.aldatro.ppsd.databinding;

import com.aldatro.ppsd.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class PopupDiscussInfoBinding {
    /**
     * Field names are shorter than their resource names: btnCreate is the view with ID
     * btn_create_discuss, and rv is the one with ID rv_discuss.
     */
    public final ShadowLayout btnCreate;
    public final LinearLayout btnDiscussEndTime;
    public final LinearLayout btnDiscussName;
    public final RecyclerView rv;
    public final RelativeLayout rootView;
    public final TextView tvChatroomName;
    public final TextView tvCreate;
    public final TextView tvDiscussEndTime;
    public final TextView tvDiscussName;
    public final TextView tvDiscussNumber;

    /**
     * Stores the given views as-is with no null checks. bind is the path that guarantees each
     * argument is non-null.
     */
    public PopupDiscussInfoBinding(RelativeLayout rootView, ShadowLayout btnCreate, LinearLayout btnDiscussEndTime, LinearLayout btnDiscussName, RecyclerView rv, TextView tvChatroomName, TextView tvCreate, TextView tvDiscussEndTime, TextView tvDiscussName, TextView tvDiscussNumber) {
        this.rootView = rootView;
        this.btnCreate = btnCreate;
        this.btnDiscussEndTime = btnDiscussEndTime;
        this.btnDiscussName = btnDiscussName;
        this.rv = rv;
        this.tvChatroomName = tvChatroomName;
        this.tvCreate = tvCreate;
        this.tvDiscussEndTime = tvDiscussEndTime;
        this.tvDiscussName = tvDiscussName;
        this.tvDiscussNumber = tvDiscussNumber;
    }

    public static PopupDiscussInfoBinding bind(View rootView) {
        // Each step sets id before its lookup. If, say, the first five lookups succeed and
        // tv_create_discuss is not found, the throw reports the resource name for
        // R.id.tv_create_discuss.
        int id = R.id.btn_create_discuss;
        ShadowLayout btnCreate = (ShadowLayout) ViewBindings.findChildViewById(rootView, R.id.btn_create_discuss);
        if (btnCreate != null) {
            id = R.id.btn_discuss_end_time;
            LinearLayout btnDiscussEndTime = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_discuss_end_time);
            if (btnDiscussEndTime != null) {
                id = R.id.btn_discuss_name;
                LinearLayout btnDiscussName = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_discuss_name);
                if (btnDiscussName != null) {
                    id = R.id.rv_discuss;
                    RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_discuss);
                    if (rv != null) {
                        id = R.id.tv_chatroom_name;
                        TextView tvChatroomName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_chatroom_name);
                        if (tvChatroomName != null) {
                            id = R.id.tv_create_discuss;
                            TextView tvCreate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_create_discuss);
                            if (tvCreate != null) {
                                id = R.id.tv_discuss_end_time;
                                TextView tvDiscussEndTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_discuss_end_time);
                                if (tvDiscussEndTime != null) {
                                    id = R.id.tv_discuss_name;
                                    TextView tvDiscussName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_discuss_name);
                                    if (tvDiscussName != null) {
                                        id = R.id.tv_discuss_number;
                                        TextView tvDiscussNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_discuss_number);
                                        if (tvDiscussNumber != null) {
                                            // The root is cast to RelativeLayout only after every
                                            // child is found, so a root of the wrong type still
                                            // reports a missing child first when one is absent.
                                            return new PopupDiscussInfoBinding((RelativeLayout) rootView, btnCreate, btnDiscussEndTime, btnDiscussName, rv, tvChatroomName, tvCreate, tvDiscussEndTime, tvDiscussName, tvDiscussNumber);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last attempted ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
