/*
 * Copies the two entries out of the answer map once, when it is built.
 */
package com.cyribex.rc.bean;

import java.util.Map;

/**
 * Alipay's answer to a payment: {@code resultStatus} "9000" when paid, the {@code result} text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> answer) {
        // A key missing from the map leaves its field null.
        resultStatus = answer.get("resultStatus");
        result = answer.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
