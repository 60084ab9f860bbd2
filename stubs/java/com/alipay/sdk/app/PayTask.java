package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android is served, but under Robolectric its
 * payV2 answers 5000 at once or, after calling Alipay's servers, 4000, and can never answer paid). Billing stays
 * in force: payV2 answers unpaid (resultStatus 6001, cancelled) unless a test set {@link #paidAnswerForTest},
 * which stands for the provider's paid answer and is used up by that one payment.
 */
public class PayTask {

    public static volatile boolean paidAnswerForTest = false;

    public PayTask(Activity activity) {
    }

    /**
     * Never opens Alipay, unlike the SDK's payV2.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = paidAnswerForTest;
        paidAnswerForTest = false;
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", paid ? "9000" : "6001");
        answer.put("result", paid ? orderInfo : "");
        answer.put("memo", paid ? "" : "用户中途取消");
        return answer;
    }
}
