package com.unity.yj;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an outside helper that the host activity calls on every onCreate. What it does is
 * not known, so it only logs the call.
 */
public class w {
    public static void r(Activity activity) {
        Log.d("w", "r " + activity);
    }
}
