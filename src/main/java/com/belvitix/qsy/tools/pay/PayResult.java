/*
 * Keeps only the "resultStatus" and "result" entries of the map given to the constructor. Either
 * is null when the map lacks that key.
 */
package com.belvitix.qsy.tools.pay;

import java.util.Map;

/**
 * Alipay's payV2 answer: resultStatus (9000 paid) and result.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
