package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.UUID;

/**
 * Stand-in for the U8 channel SDK's entry class (the channel's sign-in and billing are not part of
 * this project): init answers the listener at once, login signs in a user name, and the lifecycle
 * calls are logged under "U8SDK".
 */
public class U8SDK {
    private static final String TAG = "U8SDK";
    private static U8InitListener listener;
    private static int lastUserId = 20000;

    public static void init(Activity activity, U8InitListener initListener) {
        listener = initListener;
        listener.onInitResult(1, "init success");
    }

    /**
     * Answers code 4 with a new user id and a fresh token for a non-empty user name, 5 otherwise.
     */
    public static void login(String username) {
        if (username == null || username.isEmpty()) {
            listener.onLoginResult(5, null);
        } else {
            listener.onLoginResult(4, new UToken(++lastUserId, username, UUID.randomUUID().toString()));
        }
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
        listener.onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
