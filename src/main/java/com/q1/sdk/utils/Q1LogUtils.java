/*
 * Debug logging under the fixed tag Q1SDK, which the tests filter on.
 */
package com.q1.sdk.utils;

import android.util.Log;

public class Q1LogUtils {
    private static final String TAG = "Q1SDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
