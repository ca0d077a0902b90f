/*
 * A single shared instance writes the config's JSON text under the key "config" in the SDK's
 * preferences. Because apply writes to disk asynchronously, the value can be read back at once but
 * may not be on disk yet.
 */
package com.q1.sdk.store;

import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.utils.Q1SpUtils;

/**
 * Keeps the last fetched config in the SDK's SharedPreferences.
 */
public class ConfigStore {
    public static final String KEY_CONFIG = "config";
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void save(ConfigEntity config) {
        Q1SpUtils.getSp().edit().putString(KEY_CONFIG, config.toString()).apply();
    }
}
