/*
 * Builds an auth outcome from a raw result map: resultStatus is copied straight from the map,
 * while resultCode and authCode are cut out of the ampersand-separated result string by getValue.
 * A null map leaves all three fields null, and a null result entry leaves only resultStatus set.
 */
package com.belmenix.meidiyuan.bean.common;

import java.util.Map;

/**
 * Result map of the Alipay auth call: resultStatus "9000" with resultCode "200" means
 * authorised.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }

        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // result 形如 success=true&result_code=200&auth_code=xxx
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code=")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            } else if (value.startsWith("result_code=")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // Quotes are stripped only when both ends are double quotes and the value has at least two
        // characters, so a quoted 200 becomes 200 while a lone quote character is kept.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
