/*
 * Shows a tip dialog whose title, content and buttons come from string fields set through chained
 * setters. The dialog shows either one button or a determine/cancel pair. The dialog opens at a
 * fixed width and can't be closed by back or an outside touch. Each button dismisses it and then
 * reports to the optional OnClickSelectListener. onCreate inflates the binding, and show()
 * re-applies the fields on every show.
 */
package com.aldatro.ppsd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aldatro.ppsd.databinding.DialogCommonTipLayoutBinding;
import com.aldatro.ppsd.utils.OnSingleClickListener;
import com.aldatro.ppsd.utils.Utils;

/**
 * CommonTipDialog
 */
public class CommonTipDialog extends Dialog {
    public Context mContext;
    /**
     * 标题文字
     */
    public String titleStr;
    /**
     * 单按钮文字
     */
    public String singleButtonStr;
    /**
     * 双按钮确定文字
     */
    public String determineStr;
    /**
     * 双按钮取消文字
     */
    public String cancelStr;
    /**
     * 内容text
     */
    public String contentStr;
    /**
     * 是否为黑色背景
     */
    public boolean isBlackBackground = false;

    /**
     * This may stay null; every click handler checks for null before calling it.
     */
    public OnClickSelectListener onClickSelectListener;
    public DialogCommonTipLayoutBinding binding;
    public CommonTipDialog(Context mContext) {
        super(mContext, 2132017446);
        this.mContext = mContext;
    }

    /**
     * Each button dismisses the dialog before one of these callbacks runs. The single button also
     * reports through onCancelClick.
     */
    public interface OnClickSelectListener {
        void onDetermineClick();

        void onCancelClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogCommonTipLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width in pixels minus Utils.dpToPx(112). For example, on a
        // 1080-pixel screen where that call returns 336, the dialog is 744 pixels wide.
        lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels * 1.0) - Utils.dpToPx(112));
        window.setAttributes(lp);
        initView();
        // With both flags off, only the buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show() runs onCreate on the first show, so binding exists here. Running initView
        // again applies setters called after creation.
        initView();
    }




    /**
     * This needs binding, so it can only run after onCreate. Empty strings leave the current text
     * unchanged. No branch makes the content visible again, or brings back the white title or
     * cancel button, once they are changed.
     */
    public final void initView() {
        if (isBlackBackground){
            binding.lay.setBackgroundColor(Color.parseColor("#2C2C2C"));
            binding.title.setTextColor(Color.WHITE);
        }

        if (!TextUtils.isEmpty(titleStr)) {
            binding.title.setText(titleStr);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            binding.content.setText(contentStr);
            binding.content.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(determineStr)) {
            binding.determineText.setText(determineStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            binding.cancelText.setText(cancelStr);
        } else {
            // An empty cancelStr hides the cancel button. In that case the pair row shows only the
            // determine button.
            binding.cancelLay.setVisibility(View.GONE);
        }
        // A non-empty singleButtonStr switches to one-button mode and hides the two-button row,
        // whatever the other button strings say.
        if (!TextUtils.isEmpty(singleButtonStr)) {
            binding.confirmLay.setVisibility(View.VISIBLE);
            binding.layButtons.setVisibility(View.GONE);
            binding.confirmText.setText(singleButtonStr);
        } else {
            binding.confirmLay.setVisibility(View.GONE);
            binding.layButtons.setVisibility(View.VISIBLE);
        }
        // Each call to initView sets new click listeners, which replace the old ones.
        binding.confirmLay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonTipDialog.this.dismiss();
                if (onClickSelectListener != null) {
                    onClickSelectListener.onCancelClick();
                }
            }
        });
        binding.determineLay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonTipDialog.this.dismiss();
                if (onClickSelectListener != null) {
                    onClickSelectListener.onDetermineClick();
                }
            }
        });
        binding.cancelLay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonTipDialog.this.dismiss();
                if (onClickSelectListener != null) {
                    onClickSelectListener.onCancelClick();
                }
            }
        });
    }

    /**
     * Like the other setters, this returns the dialog for chaining. Values take effect when the
     * dialog is next shown.
     */
    public CommonTipDialog setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
        return this;
    }

    public CommonTipDialog setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }


    public CommonTipDialog setDetermineStr(String determineStr) {
        this.determineStr = determineStr;
        return this;
    }

    public CommonTipDialog setSingleButtonStr(String singleButtonStr) {
        this.singleButtonStr = singleButtonStr;
        return this;
    }


    public CommonTipDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }



    public CommonTipDialog setContent(String content) {
        this.contentStr = content;
        return this;
    }
}
