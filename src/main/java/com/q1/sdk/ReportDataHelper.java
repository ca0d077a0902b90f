package com.q1.sdk;

import com.q1.sdk.utils.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Super properties: registered once, then carried by every report that ReportCodec sends.
 */
public class ReportDataHelper {
    public static final JSONObject superProperties = new JSONObject();

    /**
     * Adds the keys of a JSON object, e.g. {"system_memory_size":4194304}; a key registered again
     * takes the new value.
     */
    public static void registerSuperProperties(String json) {
        try {
            JSONObject properties = new JSONObject(json);
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            Q1LogUtils.d("registerSuperProperties: " + e);
        }
    }
}
