// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which hands the order to the
// Alipay app or Alipay's pay page. No payment can happen here, so payV2 answers unpaid:
// {resultStatus=6001 (cancelled, not paid), result="", memo}. Only a test's own call to
// setNextPaymentPaidForTest(true) makes the next payV2 answer paid: {resultStatus=9000,
// result=the order string, memo=""}. payV2 blocks like the SDK's, so callers run it off the main
// thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private static boolean nextPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether the next payment goes through (it applies once). */
    public static synchronized void setNextPaymentPaidForTest(boolean paid) {
        nextPaid = paid;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    /**
     * Returns at once and never shows a pay page, unlike the SDK's payV2, which opens Alipay or
     * its pay page and waits for the user. isShowPayLoading is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo != null && !orderInfo.isEmpty() && takePaid()) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
