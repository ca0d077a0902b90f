package com.q1.sdk.entity;

import org.json.JSONObject;

/**
 * The remote config as the SDK server sends it.
 */
public class ConfigEntity {
    private final JSONObject json;

    public ConfigEntity(JSONObject json) {
        this.json = json;
    }

    public int getIsCheckUpdate() {
        return json.optInt("isCheckUpdate");
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
