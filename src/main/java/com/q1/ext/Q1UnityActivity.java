/*
 * Unity host activity that, on its first creation in the process, reads settings from its manifest
 * meta-data, resolves a login host name on a background thread while waiting at most 120 ms for
 * it, then initialises Q1SdkHelper with mCallback and the U8 listener and picks an environment
 * from the region code. Each lifecycle, permission and activity-result event is forwarded to
 * Q1SdkHelper after the Unity base class has handled it. SDK results arrive in mCallback, which
 * records the privacy choice in isAgreePri and hands agreement, login and payment outcomes to
 * CallbackMgr for whichever listeners were registered through this activity.
 */
package com.q1.ext;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.q1.ext.callback.CallbackMgr;
import com.q1.ext.callback.IQ1SdkAgreePriCallback;
import com.q1.ext.callback.IQ1SdkLoginCallback;
import com.q1.ext.callback.IQ1SdkPayCallback;
import com.q1.ext.callback.U8Listener;
import com.q1.sdk.ReportDataHelper;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.unity.yj.w;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.TimeZone;

public class Q1UnityActivity extends UnityPlayerActivity {

    /**
     * Static, so the set-up in onCreate runs once per process even when the activity is recreated.
     */
    static Boolean inited = false;
    static Thread resolveDNSThread;
    /**
     * Static copy of the last privacy answer delivered to mCallback; false until the SDK reports
     * agreement.
     */
    static Boolean isAgreePri = false;
    /**
     * Checked in onNewIntent, which forwards intents only while this is non-null.
     */
    Class MessageForwardingService = null;
    /**
     * Filled from the "Q1Debug" meta-data; when true it forces RegionCode to 4 in onCreate.
     */
    Boolean Q1Debug = false;
    int payType = 1;
    /**
     * -1 means the manifest gave no value; setRegion makes no call for anything outside 0 to 4.
     */
    int RegionCode = -1;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Fallback address that stays in place when the lookup fails or has not finished; the resolver
     * thread overwrites it on success.
     */
    String defaultDNS = "1.1.1.7";

    /**
     * Static accessor so callers without an instance can reach the activity UnityPlayer currently
     * holds.
     */
    public static Activity getUnityActivity_() {
        return UnityPlayer.currentActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the first creation does this; the lookup thread is started before the meta-data is
        // read so the two overlap, and after the bounded join start-up goes on with whatever
        // defaultDNS holds at that moment.
        if (!inited) {
            // Resolve the login host in the background, waiting only briefly for it
            resolveDNSThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // On UnknownHostException the address stays null, so defaultDNS keeps its
                    // fallback.
                    InetAddress address = null;
                    try {
                        address = InetAddress.getByName("pub-login.example");
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        System.out.println("获取失败");
                    }
                    if (address != null) {
                        defaultDNS = address.getHostAddress();
                    }
                }
            });
            resolveDNSThread.start();
            readMetaDataFromActivity();
            try {
                resolveDNSThread.join(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Debug overrides the manifest region, e.g. RegionCode 1 with Q1Debug true becomes 4.
            if (Q1Debug) {
                RegionCode = 4;
            }
            Log.d("Unity   ", "dom setRegion " + RegionCode);
            // The SDK is initialised, then its environment set, both before super.onCreate creates
            // the Unity player.
            Q1SdkHelper.init(this, mCallback, U8Listener.u8InitListener);
            setRegion(RegionCode);
        }
        // Set outside the guard, so every later onCreate skips the whole set-up block.
        inited = true;
        Log.d("Unity   ", "activity onCreate called!");
        w.r(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Q1SdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        Q1SdkHelper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Q1SdkHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Q1SdkHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Q1SdkHelper.onStop();
    }

    @Override
    public void onDestroy() {
        // Released only if a lock was stored in the field.
        if (wakeLock != null) {
            wakeLock.release();
        }

        super.onDestroy();

        Q1SdkHelper.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Unity   ", "onActivityResult!");
        super.onActivityResult(requestCode, resultCode, data);
        Q1SdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps region codes 0 to 4 onto the same environment number; any other code, including the -1
     * default, makes no setEnvironment call.
     */
    private void setRegion(int regionCode) {
        if (0 == regionCode) {
            Q1SdkHelper.setEnvironment(0);
        } else if (1 == regionCode) {
            Q1SdkHelper.setEnvironment(1);
        } else if (2 == regionCode) {
            Q1SdkHelper.setEnvironment(2);
        } else if (3 == regionCode) {
            Q1SdkHelper.setEnvironment(3);
        } else if (4 == regionCode) {
            Q1SdkHelper.setEnvironment(4);
        }
    }

    /**
     * Copies the incoming intent's extras and data into an intent with the RECEIVE action and
     * starts it as a service; without MessageForwardingService the intent is only logged.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("Unity   ", "onNewIntent!");
        if (MessageForwardingService != null) {
            Intent myIntent = new Intent(this, MessageForwardingService.getClass());
            myIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
            myIntent.putExtras(intent);
            myIntent.setData(intent.getData());
            startService(myIntent);
        }
    }

    /**
     * Reads the default locale at call time, so it follows the device setting then in force.
     */
    public String getLocalLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();// 返回值为zh，en等
    }

    /**
     * Empty string when the default locale carries no country.
     */
    public String getCountryZipCode() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();//获取国家的代码
    }

    /**
     * Standard-time short name only: passing false means daylight saving is never reflected.
     */
    public String getTimezoneStr() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public void toastMessage(String message) {
        Toast.makeText(Q1UnityActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * checkCallingOrSelfPermission also counts this process's own grants, so from inside the app
     * it reports the app's runtime permission state.
     */
    public boolean checkDevicePermission(String permission) {
        boolean checkResult = checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        Log.d("Unity   ", "checkDevicePermission:" + permission + " is " + checkResult);
        return checkResult;
    }

    /**
     * Reads meta-data on this activity's manifest entry; missing keys fall back to false, -1 and
     * 1, and if the component lookup fails all three fields keep their defaults.
     */
    private void readMetaDataFromActivity() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Q1Debug = info.metaData.getBoolean("Q1Debug");
            RegionCode = info.metaData.getInt("RegionCode", -1);
            payType = info.metaData.getInt("PayType", 1);
            Log.i("Unity   ", "Q1Debug:" + Q1Debug);
            Log.i("Unity   ", "RegionCode:" + RegionCode);
            Log.i("Unity   ", "payType:" + payType);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored so an earlier registration is kept; a non-null callback replaces whatever
     * CallbackMgr held.
     */
    public void registerAgreePriCallback(IQ1SdkAgreePriCallback callback) {
        if (callback != null) {
            CallbackMgr.registerAgreePriCallback(callback);
        }
    }

    /**
     * Returns the static flag, so the answer survives recreation of the activity within the
     * process.
     */
    public boolean getIsAgreePri() {
        return isAgreePri;
    }

    public void registerLoginCallback(IQ1SdkLoginCallback callback) {
        if (callback != null) {
            CallbackMgr.registerLoginCallback(callback);
        }
    }

    public void registerPayCallback(IQ1SdkPayCallback callback) {
        if (callback != null) {
            CallbackMgr.registerPayCallback(callback);
        }
    }

    /**
     * Empty body, so agreement leads to no further set-up here beyond the memory report.
     */
    private void initThirdSdk() {
    }

    /**
     * Receives the SDK results for the listener passed to Q1SdkHelper.init in onCreate.
     */
    private Q1Callback mCallback = new DefaultCallback() {
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            // Listeners are told before isAgreePri is updated, so a listener calling getIsAgreePri
            // during dispatch still sees the old value.
            CallbackMgr.dispatchAgreePriResult(isAgree);
            isAgreePri = isAgree;
            if (isAgree) {
                Log.d("Unity   ", "同意隐私协议");

                // 内存注册 android 系统硬件参数 start 以 /k 为单位
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mInfo);
                // Total memory in KiB, e.g. 4294967296 bytes / 1024 gives
                // {"system_memory_size":4194304}.
                String params = "{\"system_memory_size\":" +
                        Long.toString(mInfo.totalMem / 1024) + "}";
                ReportDataHelper.registerSuperProperties(params);
                // 内存注册 android 系统硬件参数 end

                initThirdSdk();
            }
            else {
                // Refusing the agreement ends the process with exit status 0.
                Log.d("Unity   ", "未同意协议 退出apk   ");
                System.exit(0);
            }
        }

        @Override
        public void onLoginCallback(LoginResult lr) {
            int result = lr.getResult();
            // Result 0 means success; any other code goes on with the SDK message as a login
            // failure.
            if (result == 0) {
                UserInfo userInfo = lr.getUserInfo();
                CallbackMgr.dispatchLoginSuc(userInfo);
            }
            else {
                CallbackMgr.dispatchLoginFailed(result, lr.getMessage());
            }

        }

        @Override
        public void onPaymentCallback(PaymentResult pr) {
            int result = pr.getResult();
            // Same rule as login: 0 passes the whole result on, any other code is reported as a
            // failure.
            if (result == 0) {
                CallbackMgr.dispatchPaySuc(pr);
            }
            else {
                CallbackMgr.dispatchPayFailed(result, pr.getMessage());
            }
        }

        @Override
        public void onAuthCallback(AuthResult authResult) {
            authResult.getResult();
        }
    };
}
