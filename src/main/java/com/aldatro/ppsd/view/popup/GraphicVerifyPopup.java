/*
 * A centered popup that fetches a captcha image for a mobile number and shows it, then sends the
 * typed code to request a verification code. onCreate binds the layout, wires the listeners and
 * then loads the first image, and tapping the image loads a new one. The verify button's selected
 * state works as its enabled flag. The text watcher sets it whenever the input is non-empty, and
 * the click handler checks it. When the request succeeds, the callback runs and the popup closes.
 * When a request fails, a toast appears and the popup stays open.
 */
package com.aldatro.ppsd.view.popup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.R;
import com.aldatro.ppsd.bean.BaseData;
import com.aldatro.ppsd.bean.login.KaptchaCode;
import com.aldatro.ppsd.bean.login.VerificationCodeRQ;
import com.aldatro.ppsd.databinding.PopupGraphicVerifyBinding;
import com.aldatro.ppsd.http.RxUtils;
import com.aldatro.ppsd.utils.OnSingleClickListener;
import com.aldatro.ppsd.utils.ToastUtils;
import com.aldatro.ppsd.utils.Utils;
import com.lxj.xpopup.core.CenterPopupView;

import io.reactivex.internal.observers.BlockingBaseObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗图形验证码
 */
public class GraphicVerifyPopup extends CenterPopupView {
    /**
     * This is read each time a request is built, so both the captcha fetch and the verification
     * request use its current value.
     */
    public String mobile;

    /**
     * This may be null, in which case success only dismisses the popup.
     */
    public ZPopupCallback popupCallback;

    public GraphicVerifyPopup(Activity activity, String mobile, ZPopupCallback popupCallback) {
        super(activity);
        this.mobile = mobile;
        this.popupCallback = popupCallback;
    }

    public PopupGraphicVerifyBinding binding;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binding must exist before initListener and getKaptchaCode run, because both
        // dereference it.
        binding = PopupGraphicVerifyBinding.bind(getPopupImplView());
        initListener();
        getKaptchaCode();
    }


    public final void initListener() {
        binding.btnCancel.setOnClickListener(v->{
            dismiss();
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field's text rather than s, but the result is the same. Non-empty
                // input selects the button, and the click handler checks that selection.
                if (binding.editCode.getText().length() > 0) {
                    binding.btnVerify.setSelected(true);
                } else {
                    binding.btnVerify.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        binding.editCode.addTextChangedListener(textWatcher);

        binding.ivGraphicVerify.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap issues a new captcha request, and its image replaces the one shown.
                getKaptchaCode();
            }
        });

        binding.btnVerify.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button stays clickable while the input is empty, so this check is what
                // blocks a request with an empty code.
                if (binding.btnVerify.isSelected()) {
                    getVerifyCode();
                }
            }
        });
    }

    public interface ZPopupCallback {
        void success();
    }

    private void getVerifyCode() {
        VerificationCodeRQ rq = new VerificationCodeRQ(mobile);
        // The request carries the mobile number and the code exactly as typed, with no trimming.
        rq.setVerificationCode(binding.editCode.getText().toString());

        Constant.INSTANCE.getApiService().requestVerificationCode(rq)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new BlockingBaseObserver<BaseData<Object>>() {
                    @Override
                    public void onNext(BaseData<Object> result) {
                        // The popup is dismissed only here, after success. onError shows a toast
                        // and leaves the popup open so the user can retry.
                        if (popupCallback != null) {
                            popupCallback.success();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void getKaptchaCode() {
        Map<String, Object> body = new HashMap<>();
        // The captcha request body holds a single "mobile" entry.
        body.put("mobile", mobile);
        Constant.INSTANCE.getApiService().requesKaptchaCode(body)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new BlockingBaseObserver<BaseData<KaptchaCode>>() {
                    @Override
                    public void onNext(BaseData<KaptchaCode> result) {
                        // A null content or a failed conversion to a bitmap is caught and printed,
                        // and the previous image stays in place.
                        try {
                            binding.ivGraphicVerify.setImageBitmap(Utils.base64ToBitmap(result.getContent().getVerifyCode()));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Only delegates to the superclass and adds no cleanup.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_graphic_verify;
    }



}
