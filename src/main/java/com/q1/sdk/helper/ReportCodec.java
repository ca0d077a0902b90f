/*
 * Builds reports and posts them without waiting for an answer: send gives HttpHelper no callback,
 * so neither success nor failure reaches any caller.
 */
package com.q1.sdk.helper;

import com.q1.sdk.ReportDataHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds reports and posts them to the SDK server.
 */
public class ReportCodec {

    /**
     * For example, encode("ok", 200) gives {"msg":"ok","code":200}.
     */
    public static JSONObject encode(String msg, int code) {
        Map<String, Object> data = new HashMap<>();
        data.put("msg", msg);
        data.put("code", code);
        return new JSONObject(data);
    }

    public static void send(String topic, JSONObject data) {
        Map<String, Object> report = new HashMap<>();
        report.put("topic", topic);
        report.put("data", data);
        // The registered super properties go out under the "properties" key of each report.
        report.put("properties", ReportDataHelper.superProperties);
        HttpHelper.post("/report", new JSONObject(report), null);
    }
}
