/*
 * Wraps a lazily created KProgressHUD spinner with an optional label. The HUD is built by
 * whichever of isShowing or showProgress runs first, and later calls reuse that instance. When
 * isShowing creates it, the HUD gets no dim amount and no cancellable setting.
 */
package com.aldatro.ppsd.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

/**
 * 进度对话框
 */
public class LoadingDialog {
    public Context context;
    public KProgressHUD progressDialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public boolean isShowing(){
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        return progressDialog.isShowing();
    }

    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(context)
                    .setDimAmount(0.5f)
                    .setCancellable(true)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        if (!TextUtils.isEmpty(msg)) {
            // Labels shorter than six characters get three spaces on each side. For example,
            // "Wait" becomes "   Wait   ", ten characters long.
            if (msg.length() < 6) {
                msg ="   "+ msg+"   ";
            }
            progressDialog.setLabel(msg);
        }
        // Any exception from show() is printed and swallowed, so the caller goes on as if nothing
        // failed.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(String msg,boolean isCancel) {
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(context)
                    .setDimAmount(0.5f)
                    .setCancellable(isCancel)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        // The cancellable flag is applied on every call, because a reused HUD keeps the setting it
        // was created with.
        progressDialog.setCancellable(isCancel);
        if (!TextUtils.isEmpty(msg)) {
            if (msg.length() < 6) {
                msg ="   "+ msg+"   ";
            }
            progressDialog.setLabel(msg);
        }
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does nothing if the HUD was never created.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
