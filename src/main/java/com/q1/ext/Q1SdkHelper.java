/*
 * Connects a host activity to the SDK server and to the U8 SDK. init stores the activity and
 * callback in static fields, starts U8 and shows a privacy prompt; agreeing starts the config
 * fetch. login and pay post through HttpHelper, which reads sActivity for the server address and
 * pid and sEnvironment for each request. Each answer becomes a LoginResult or PaymentResult for
 * sCallback. The lifecycle methods only forward to U8SDK.
 */
package com.q1.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.helper.ConfigManager;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.utils.Q1LogUtils;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8InitListener;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Static entry to the SDK: keeps the activity, callback and environment, and hands the lifecycle
 * to the U8 SDK. Login and payment results reach the callback on the main thread.
 */
public class Q1SdkHelper {
    /**
     * Set by init and read by getMeta and the preferences helper, so init must run before getPid,
     * getMeta or any request.
     */
    public static Activity sActivity;
    /**
     * login and pay deliver every result here on the main thread, so init must have set it before
     * either is called.
     */
    public static Q1Callback sCallback;
    /**
     * Posted as the "environment" field of every HttpHelper request; it stays 0 until something
     * assigns it.
     */
    public static int sEnvironment;

    /**
     * Shows the privacy prompt. Its answer goes to the callback; only after an agreement is the
     * config fetched.
     */
    public static void init(Activity activity, final Q1Callback callback, U8InitListener u8Listener) {
        // Stored before U8SDK.init because U8SDK.init can answer its listener before returning,
        // and that listener may already need the activity.
        sActivity = activity;
        sCallback = callback;
        U8SDK.init(activity, u8Listener);
        // The prompt cannot be cancelled, so it closes only through one of its two buttons, and
        // each button reports the user's choice to the callback.
        new AlertDialog.Builder(activity)
                .setTitle("隐私协议")
                .setMessage("请阅读并同意用户协议和隐私政策后开始游戏")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller hears the agreement before the fetch starts; both fetch
                        // outcomes are only logged here and never reach the callback.
                        callback.onAgreePriCallback(true);
                        ConfigManager.fetchConfig(new InnerCallback<ConfigEntity>() {
                            @Override
                            public void onSuccess(ConfigEntity result, String msg) {
                                Q1LogUtils.d(msg);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Q1LogUtils.d("获取配置失败 " + code + " " + msg);
                            }
                        });
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAgreePriCallback(false);
                    }
                })
                .show();
    }

    public static void setEnvironment(int environment) {
        sEnvironment = environment;
    }

    /**
     * The product id from the application's Q1Pid meta-data, as a decimal string.
     */
    public static String getPid() {
        // Meta-data values pass through String.valueOf, so an integer Q1Pid such as 1001 comes
        // back as "1001".
        return getMeta("Q1Pid");
    }

    public static String getMeta(String key) {
        try {
            return String.valueOf(sActivity.getPackageManager()
                    .getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Posts an empty body, to which HttpHelper adds pid and environment. On HTTP 200 the code is
     * the body's result field, which optInt reads as 0 when it is absent. Otherwise the code is
     * the HTTP status, or -1 when the request threw, and there is no user.
     */
    public static void login() {
        HttpHelper.post("/login", new JSONObject(), new InnerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                // Absent session, userId or openInfo fields become empty strings through
                // optString.
                UserInfo userInfo = new UserInfo();
                userInfo.setSession(result.optString("session"));
                userInfo.setUserId(result.optString("userId"));
                userInfo.setOpenInfo(result.optString("openInfo"));
                sCallback.onLoginCallback(new LoginResult(result.optInt("result"), msg, userInfo));
            }

            @Override
            public void onFailure(int code, String msg) {
                sCallback.onLoginCallback(new LoginResult(code, msg, null));
            }
        });
    }

    /**
     * Posts a body such as {"orderInfo":"order-1"} plus pid and environment. The codes work as in
     * login: the result field on HTTP 200, or else the status or -1.
     */
    public static void pay(String orderInfo) {
        JSONObject order = new JSONObject(Collections.singletonMap("orderInfo", orderInfo));
        HttpHelper.post("/pay", order, new InnerCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                sCallback.onPaymentCallback(new PaymentResult(result.optInt("result"), msg));
            }

            @Override
            public void onFailure(int code, String msg) {
                sCallback.onPaymentCallback(new PaymentResult(code, msg));
            }
        });
    }

    /**
     * This method and those below forward unchanged to the U8SDK method of the same name; the host
     * calls each one from its activity's matching callback.
     */
    public static void onStart() {
        U8SDK.onStart();
    }

    public static void onResume() {
        U8SDK.onResume();
    }

    public static void onPause() {
        U8SDK.onPause();
    }

    public static void onStop() {
        U8SDK.onStop();
    }

    public static void onDestroy() {
        U8SDK.onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
