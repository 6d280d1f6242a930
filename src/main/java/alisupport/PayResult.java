/*
 * Reads the outcome of a pay call into three fields, resultStatus, result and memo. The outcome
 * may arrive as a map or as one raw string. The string constructor first parses into a map and
 * then delegates to the map constructor, so both paths read the same three keys; a key that is
 * absent leaves its field null.
 */
package alisupport;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay pay result: the map of payV2, or the raw "resultStatus={..};memo={..};result={..}" string.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, the same as a map without the keys.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public PayResult(String rawResult) {
        this(parse(rawResult));
    }

    private static Map<String, String> parse(String rawResult) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(rawResult)) {
            return map;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf("}");
            // start > 0 rejects an empty key, and end is the last "}" in the part, so nested
            // braces survive: "result={a{b}}" gives result -> "a{b}". A part without "={" is
            // skipped.
            if (start > 0 && end > start) {
                map.put(part.substring(0, start), part.substring(start + 2, end));
            }
        }
        return map;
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
