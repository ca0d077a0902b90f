/*
 * Opens the private q1_sdk preferences through Q1SdkHelper.sActivity on each call, so init must
 * have run first. saveNeedMender stores one boolean under need_mender with an asynchronous apply.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.ext.Q1SdkHelper;

/**
 * The SDK's SharedPreferences, in the activity that Q1SdkHelper.init was given.
 */
public class Q1SpUtils {
    public static final String SP_NAME = "q1_sdk";
    public static final String KEY_NEED_MENDER = "need_mender";

    public static SharedPreferences getSp() {
        return Q1SdkHelper.sActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveNeedMender(boolean needMender) {
        getSp().edit().putBoolean(KEY_NEED_MENDER, needMender).apply();
    }
}
