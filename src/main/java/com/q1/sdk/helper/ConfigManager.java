/*
 * Fetches the remote configuration and, on success, reports it, records its update-check flag,
 * persists it, caches it in the static field and hands it to the caller's callback. On failure, it
 * reports the code and message and passes them unchanged to the caller.
 */
package com.q1.sdk.helper;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.constant.ReportConstants;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.store.ConfigStore;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;

public class ConfigManager {
    /**
     * Stays null until the first non-null fetch succeeds.
     */
    public static ConfigEntity config;

    public static ConfigEntity getConfig() {
        return config;
    }

    public static void fetchConfig(final InnerCallback<ConfigEntity> callback) {
        ConfigFetcher.fetch(new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity result, String msg) {
                onConfigFetched(result, msg);
            }

            private void onConfigFetched(ConfigEntity result, String msg) {
                // A null result stops here, with nothing reported, stored or passed to the caller.
                if (result == null) return;
                reportResult(ReportConstants.REQUEST_GET_CONFIG_SUC, msg, 0);
                // Only a value of exactly 1 stores true.
                Q1SpUtils.saveNeedMender(result.getIsCheckUpdate() == 1);
                ConfigStore.getInstance().save(result);
                Q1LogUtils.d("getConfig：" + result);
                config = result;
                callback.onSuccess(result, "获取配置成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                reportResult(ReportConstants.REQUEST_GET_CONFIG_FAILED, msg, code);
                callback.onFailure(code, msg); // 错误抛给上层
            }
        });
    }

    /**
     * Success reports always use code 0.
     */
    private static void reportResult(String topic, String msg, int code) {
        ReportCodec.send(topic, ReportCodec.encode(msg, code));
    }
}
