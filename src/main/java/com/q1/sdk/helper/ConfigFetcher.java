/*
 * Posts an empty body, plus HttpHelper's pid and environment, to /config and wraps a successful
 * JSON answer in a ConfigEntity. A failure passes through with the same code and message, and
 * nothing is stored or reported here.
 */
package com.q1.sdk.helper;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ConfigEntity;

import org.json.JSONObject;

public class ConfigFetcher {

    public static void fetch(final InnerCallback<ConfigEntity> callback) {
        HttpHelper.post("/config", new JSONObject(), new InnerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                callback.onSuccess(new ConfigEntity(result), msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
