package com.aldatro.ppsd.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

/**
 * Binding for a popup layout with a RelativeLayout root. There is no inflate method, so callers
 * inflate the layout themselves and pass the result to bind.
 */
public final class PopupDiscussInfoBinding {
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

    /**
     * Nine required child views are looked up in a fixed order. The first missing one ends the
     * search and throws, so a returned binding has every field set.
     */
    public static PopupDiscussInfoBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception below reports exactly the view
        // that was absent.
        int id = 2131296497;
        ShadowLayout btnCreate = (ShadowLayout) ViewBindings.findChildViewById(rootView, 2131296497);
        if (btnCreate != null) {
            id = 2131296523;
            LinearLayout btnDiscussEndTime = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296523);
            if (btnDiscussEndTime != null) {
                id = 2131296524;
                LinearLayout btnDiscussName = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296524);
                if (btnDiscussName != null) {
                    id = 2131297636;
                    // rv is only bound here. It gets no adapter or layout manager in this class.
                    RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297636);
                    if (rv != null) {
                        id = 2131297929;
                        TextView tvChatroomName = (TextView) ViewBindings.findChildViewById(rootView, 2131297929);
                        if (tvChatroomName != null) {
                            id = 2131297949;
                            TextView tvCreate = (TextView) ViewBindings.findChildViewById(rootView, 2131297949);
                            if (tvCreate != null) {
                                id = 2131297969;
                                TextView tvDiscussEndTime = (TextView) ViewBindings.findChildViewById(rootView, 2131297969);
                                if (tvDiscussEndTime != null) {
                                    id = 2131297970;
                                    TextView tvDiscussName = (TextView) ViewBindings.findChildViewById(rootView, 2131297970);
                                    if (tvDiscussName != null) {
                                        id = 2131297971;
                                        TextView tvDiscussNumber = (TextView) ViewBindings.findChildViewById(rootView, 2131297971);
                                        if (tvDiscussNumber != null) {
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
        // A missing view is reported as a NullPointerException, not a null return, so callers
        // never see a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
