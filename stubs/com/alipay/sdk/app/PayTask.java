/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that cannot be had
 * here. Written from its callers only. There is no wallet behind it, so payV2 answers unpaid
 * (resultStatus "6001": the payer left without paying) unless a test's own call of setResultStatus
 * says otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String sResultStatus = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        this.mActivity = activity;
    }

    /** For tests only: the resultStatus the next payV2 calls answer. */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", ("9000".equals(sResultStatus) ? "paid" : "unpaid") + " (stand-in), order: " + orderInfo);
        return result;
    }
}
