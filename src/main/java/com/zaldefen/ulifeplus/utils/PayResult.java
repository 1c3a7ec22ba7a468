/*
 * Reads three fixed keys from a payment result map once, at construction, without parsing or
 * checking the values; a null map or a missing key leaves the matching getter returning null.
 */
package com.zaldefen.ulifeplus.utils;

import java.util.Map;

/** A payment client's result map: its resultStatus, result and memo entries. */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> values) {
        resultStatus = values == null ? null : values.get("resultStatus");
        result = values == null ? null : values.get("result");
        memo = values == null ? null : values.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
