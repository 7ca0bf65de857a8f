/*
 * A positioned popup that shows a socket message's title, content and head picture. It closes
 * itself when a 5000 ms progress animation ends, or closes when tapped. A tap first dismisses the
 * popup. It then tries the message URL with jumpAdbBanner, and starts jumpActivity instead when
 * there is no URL or that call returns false.
 */
package com.aldatro.ppsd.view.popup;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;

import com.aldatro.ppsd.AppManager;
import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.bean.chat.SocketMessageResult;
import com.aldatro.ppsd.databinding.PopupNoticeMessageBinding;
import com.aldatro.ppsd.http.GlideEngine;
import com.aldatro.ppsd.view.RoundedProgressBar;
import com.lxj.xpopup.core.PositionPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NoticeMessagePopup extends PositionPopupView {
    public SocketMessageResult.Data message;
    /**
     * This may be null. Then the "see" label is hidden, and tapping only dismisses unless the URL
     * is handled.
     */
    public Intent jumpActivity;

    public NoticeMessagePopup(Context context, SocketMessageResult.Data message, Intent jumpActivity) {
        super(context);
        this.message = message;
        this.jumpActivity = jumpActivity;
    }

    public PopupNoticeMessageBinding binding;

    @Override
    public void onCreate() {
        super.onCreate();
        binding = PopupNoticeMessageBinding.bind(getPopupImplView());
        // Every ⎨ and ⎬ character is stripped from the title. getTitle must return non-null here.
        binding.title.setText(message.getTitle().replaceAll("⎨", "").replaceAll("⎬", ""));
        // Null content hides the content view. Otherwise the converted Spannable is set through
        // the callback, and the conversion uses the current activity from AppManager rather than
        // the popup's context.
        if (message.getContent() == null) {
            binding.content.setVisibility(View.GONE);
        } else
            Constant.INSTANCE.convertTextToEmoji(AppManager.INSTANCE.currentActivity(), message.getContent(), 15, new Function1<Spannable, Unit>() {
                @Override
                public Unit invoke(Spannable spannable) {
                    binding.content.setText(spannable);
                    return Unit.INSTANCE;
                }
            });

        // Without a head picture, ivIcon keeps whatever the layout gives it.
        if (message.getHeadPic() != null) {
            GlideEngine.createGlideEngine().loadImage(getContext(), message.getHeadPic(), binding.ivIcon);
        }

        binding.roundedProgressBar.setProgress(0);
        binding.roundedProgressBar.setMaxProgress(100);
        // The bar starts at 0 of 100, and 5000 is passed to the animation. When it ends, the
        // listener below dismisses the popup.
        binding.roundedProgressBar.startDisappearAnimation(5000);
        binding.roundedProgressBar.setOnAnimationEndListener(new RoundedProgressBar.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                dismiss();
            }
        });

        if (jumpActivity == null) {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            binding.tvSee.setVisibility(View.INVISIBLE);
        }

        binding.lay.setOnClickListener(v -> {
            // The popup is dismissed before any navigation, so it closes even when nothing is
            // started.
            dismiss();
            if (message.getUrl() == null) {
                if (jumpActivity != null)
                    AppManager.INSTANCE.currentActivity().startActivity(jumpActivity);
            } else {
                // A false result is treated as the URL not being handled, which falls back to
                // jumpActivity.
                if (!Constant.INSTANCE.jumpAdbBanner(message.getUrl())) {
                    if (jumpActivity != null)
                        AppManager.INSTANCE.currentActivity().startActivity(jumpActivity);
                }
            }
        });
    }




    @Override
    public int getImplLayoutId() {
        return R.layout.popup_notice_message;
    }
}
