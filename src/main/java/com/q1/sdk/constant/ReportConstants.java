/*
 * Topic names for reports that ReportCodec.send sends on config-fetch success and failure.
 */
package com.q1.sdk.constant;

/**
 * Report topics.
 */
public class ReportConstants {
    public static final String REQUEST_GET_CONFIG_SUC = "request_get_config_suc";
    public static final String REQUEST_GET_CONFIG_FAILED = "request_get_config_failed";
}
