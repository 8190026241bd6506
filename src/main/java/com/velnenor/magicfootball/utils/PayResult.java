package com.velnenor.magicfootball.utils;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 returns: resultStatus "9000" is paid, "8000" still being
 * confirmed, anything else failed; result is the result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    /**
     * A key missing from rawResult leaves its field null; rawResult itself must not be null.
     */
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
