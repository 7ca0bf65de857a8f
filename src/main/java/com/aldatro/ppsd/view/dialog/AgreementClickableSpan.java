/*
 * Gives a tappable span of text a bold, non-underlined look in the given color. A tap opens
 * WebViewActivity with the span's URL and a page title.
 */
package com.aldatro.ppsd.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.aldatro.ppsd.AppManager;
import com.aldatro.ppsd.ui.activity.WebViewActivity;
import com.aldatro.ppsd.R;

/**
 * AgreementClickableSpan.class
 */
public class AgreementClickableSpan extends ClickableSpan {
    public int color;
    public String url;
    public Context context;
    public AgreementClickableSpan(Context context, String url,int color) {
        this.url = url;
        this.context = context;
        this.color = color;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(color);
        Typeface font = Typeface.DEFAULT_BOLD;
        ds.setTypeface(font);
    }

    @Override
    public void onClick(View widget) {
        // Clearing the TextView's highlight color stops the tapped text from keeping a tinted
        // background after the click.
        if (widget instanceof TextView){
            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
        }
        // The intent is built against AppManager's current activity, but it is started from the
        // context held by this span.
        Intent intent = new Intent(AppManager.INSTANCE.currentActivity(), WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        // The title is the app name plus "用户协议" when the URL contains "userAgreement", and "隐私协议"
        // for any other URL.
        intent.putExtra("WEB_NAME",context.getString(R.string.app_name)+ (url.contains("userAgreement") ? "用户协议": "隐私协议"));
        context.startActivity(intent);
    }
}
