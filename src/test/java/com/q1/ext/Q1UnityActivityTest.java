/*
 * Robolectric tests that start Q1UnityActivity the way a host would and check its links to the
 * SDK. They cover the start-up state and privacy prompt, forwarding to U8, device facts, toasts,
 * permissions, and the login, payment and config flows. Network tests bind SdkServer, or a raw
 * HttpServer that fails every request, to the Q1SdkServer address. Because HttpHelper answers from
 * a background thread through the main looper, they poll with await. One Recorder serves as the
 * game's login and pay listener, and tests check the last text it stored.
 */
package com.q1.ext;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import com.q1.ext.callback.IQ1SdkLoginCallback;
import com.q1.ext.callback.IQ1SdkPayCallback;
import com.q1.ext.callback.Q1UserInfo;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.constant.ReportConstants;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.helper.ConfigManager;
import com.q1.sdk.store.ConfigStore;
import com.q1.sdk.utils.Q1SpUtils;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.U8SDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import sdkserver.SdkServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Q1UnityActivityTest {
    private ActivityController<Q1UnityActivity> controller;
    private Q1UnityActivity activity;
    /**
     * Stays null in tests that need no network; stopServer stops it only when it was set.
     */
    private HttpServer server;
    /**
     * JUnit builds a new test instance for each test, so the recorder never carries an answer from
     * one test into another.
     */
    private final Recorder recorder = new Recorder();

    /** The game's login and pay listeners: the last answer, as text. */
    static class Recorder implements IQ1SdkLoginCallback, IQ1SdkPayCallback {
        /**
         * The last user passed to onLogin; the other callbacks leave it unchanged.
         */
        Q1UserInfo user;
        /**
         * Overwritten by every callback. Tests reset it to null before a second call so that await
         * waits for the new answer.
         */
        String answer;

        public void onLogin(Q1UserInfo userInfo) {
            user = userInfo;
            answer = "onLogin userId=" + user.getUserId() + " pid=" + user.getPid() + " session=" + user.getSession()
                    + " openInfo=" + user.getOpenInfo();
        }

        public void onError(int code, String msg) {
            // A failed U8 login arrives here as, for example, "onError 5 u8 登录失败".
            answer = "onError " + code + " " + msg;
        }

        public void onResponse(int flag, String msg) {
            // Once SdkServer.paid is true, a payment arrives here as, for example, "onResponse 0
            // 订单 order-2 支付成功".
            answer = "onResponse " + flag + " " + msg;
        }

        /**
         * An unpaid order arrives here as, for example, "onErrorResponse 1 订单 order-1 未支付".
         */
        public void onErrorResponse(int errCode, String errMsg) {
            answer = "onErrorResponse " + errCode + " " + errMsg;
        }
    }

    /** Runs the main looper until done holds, for up to 5 s of network work. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms set the 5 s limit. The sleep gives HttpHelper's thread time to
        // finish, and idle then runs the callbacks it posted to the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void startAsTheHostDoes() {
        // These static fields outlive the previous test's activity, so both are reset before the
        // build. The -1 proves that this start set the environment.
        Q1UnityActivity.inited = false;
        Q1SdkHelper.sEnvironment = -1;
        // setup drives create, start and resume, so the SDK start, the privacy prompt and U8's
        // onStart and onResume all happen here.
        controller = Robolectric.buildActivity(Q1UnityActivity.class).setup();
        activity = controller.get();
        activity.registerLoginCallback(recorder);
        activity.registerPayCallback(recorder);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        SdkServer.paid = false;
    }

    private void startServer() throws Exception {
        // Binds to the address in the Q1SdkServer meta-data, the same one that HttpHelper posts
        // to.
        server = SdkServer.start(Q1SdkHelper.getMeta("Q1SdkServer"));
    }

    @Test
    public void startInitsSdkSetsEnvironmentAndShowsPrompt() {
        // 2 is the environment set by a start without the Q1Debug flag;
        // debugBuildUsesEnvironmentFour covers the other case.
        assertEquals(2, Q1SdkHelper.sEnvironment);
        assertSame(activity, Q1UnityActivity.getUnityActivity_());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // U8SDK.init answers its listener at once with "init success", and the test expects that
        // text in the Q1SDK log.
        assertTrue(ShadowLog.getLogsForTag("Q1SDK").stream().anyMatch(log -> log.msg.contains("init success")));
    }

    @Test
    public void debugBuildUsesEnvironmentFour() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(activity, Q1UnityActivity.class), PackageManager.GET_META_DATA);
        // The flag is placed on the activity's registered ActivityInfo before a second activity is
        // built from it.
        info.metaData.putBoolean("Q1Debug", true);
        shadowOf(pm).addOrUpdateActivity(info);
        // Cleared again, as @Before does, before the second activity starts.
        Q1UnityActivity.inited = false;
        Robolectric.buildActivity(Q1UnityActivity.class).setup();
        assertEquals(4, Q1SdkHelper.sEnvironment);
    }

    @Test
    public void lifecycleReachesU8AndDestroyReleasesWakeLock() {
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A held wake lock is planted so that destroy has something to release.
        activity.wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        activity.wakeLock.acquire();
        // Called directly, so both result forwards land between onResume and onPause in the U8
        // log.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        controller.pause().stop().destroy();
        assertFalse(activity.wakeLock.isHeld());
        // The U8SDK methods log each call under U8SDK, so the log shows the order in which the
        // activity forwarded them.
        List<String> calls = ShadowLog.getLogsForTag("U8SDK").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(Arrays.asList("onStart", "onResume", "onActivityResult 1", "onRequestPermissionsResult 2",
                "onPause", "onStop", "onDestroy"), calls);
    }

    @Test
    public void deviceFactsFollowLocaleAndTimeZone() {
        // Canada French splits into language fr and country CA, so the two getters are checked
        // against different parts of one locale.
        Locale.setDefault(Locale.CANADA_FRENCH);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("fr", activity.getLocalLanguage());
        assertEquals("CA", activity.getCountryZipCode());
        assertEquals("UTC", activity.getTimezoneStr());
    }

    @Test
    public void toastMessageShowsLongToast() {
        activity.toastMessage("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void checkDevicePermissionSaysWhetherGranted() {
        // Only CAMERA is granted, so RECORD_AUDIO checks the refused case.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.checkDevicePermission(Manifest.permission.CAMERA));
        assertFalse(activity.checkDevicePermission(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void agreeTellsListenerThenStoresConfigAndReportsMemory() throws Exception {
        startServer();
        // Holds the report bodies SdkServer has received; it is cleared so that reports from
        // earlier tests cannot satisfy the await below.
        SdkServer.reports.clear();
        // Cleared so that getConfig below can only return a config fetched because of this click.
        ConfigManager.config = null;
        Boolean[] told = new Boolean[1];
        activity.registerAgreePriCallback(isAgree -> told[0] = isAgree);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work before the agreement is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told[0]);
        assertTrue(activity.getIsAgreePri());
        // The config request and its report run on HttpHelper threads; once the first report
        // arrives, the test expects the config to be stored.
        await(() -> !SdkServer.reports.isEmpty());
        // Expects the isCheckUpdate value of 1 from SdkServer's config answer.
        assertEquals(1, ConfigManager.getConfig().getIsCheckUpdate());
        // The stored text must equal the fetched config's JSON text, which is what
        // ConfigStore.save writes.
        assertEquals(ConfigManager.getConfig().toString(), Q1SpUtils.getSp().getString(ConfigStore.KEY_CONFIG, null));
        // The default passed here is false, so true shows the flag was saved after the fetch.
        assertTrue(Q1SpUtils.getSp().getBoolean(Q1SpUtils.KEY_NEED_MENDER, false));
        String report = SdkServer.reports.get(0);
        // The report body is the assertion message, so a failed check prints it.
        assertTrue(report, report.contains(ReportConstants.REQUEST_GET_CONFIG_SUC) && report.contains("system_memory_size"));
    }

    @Test
    public void failedConfigRequestReachesCallerAndSendsFailureReport() throws Exception {
        URI address = URI.create(Q1SdkHelper.getMeta("Q1SdkServer"));
        // A bare HttpServer on the same host and port takes SdkServer's place and answers 500,
        // with no body, on every path.
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        List<String> requests = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            // Records the path and body together, as in "/config{...}", so the second entry can be
            // matched by its prefix.
            requests.add(exchange.getRequestURI().getPath() + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        String[] failure = new String[1];
        // Calls fetchConfig directly, without going through the prompt.
        ConfigManager.fetchConfig(new InnerCallback<ConfigEntity>() {
            public void onSuccess(ConfigEntity result, String msg) {
                failure[0] = "success";
            }

            public void onFailure(int code, String msg) {
                failure[0] = code + " " + msg;
            }
        });
        // Two requests are expected: the config request and then its failure report.
        await(() -> requests.size() == 2);
        // HttpHelper reports a non-200 answer as its status and the server's reason phrase, so a
        // 500 becomes "500 Internal Server Error".
        assertEquals("500 Internal Server Error", failure[0]);
        assertTrue(requests.get(1), requests.get(1).startsWith("/report")
                && requests.get(1).contains(ReportConstants.REQUEST_GET_CONFIG_FAILED));
    }

    @Test
    public void sdkLoginReachesOnLogin() throws Exception {
        startServer();
        // A successful server login must reach the Recorder as onLogin, carrying the fields of the
        // server's answer.
        Q1SdkHelper.login();
        await(() -> recorder.answer != null);
        assertTrue(recorder.answer.startsWith("onLogin"));
        assertEquals(1001, recorder.user.getPid());
        assertTrue(recorder.user.getUserId() > 10000);
        assertFalse(recorder.user.getSession().isEmpty());
        assertEquals("{\"type\":\"guest\"}", recorder.user.getOpenInfo());
    }

    @Test
    public void failedSdkLoginReachesOnError() throws Exception {
        // No server is bound, so the connection fails, HttpHelper reports code -1 with the
        // exception text, and the game hears it through onError.
        Q1SdkHelper.login();
        await(() -> recorder.answer != null);
        assertTrue(recorder.answer, recorder.answer.startsWith("onError -1 "));
    }

    @Test
    public void u8LoginCodesReachLoginListener() {
        // U8SDK.login answers its listener synchronously, so no await is needed; code 4 with a
        // fresh token becomes onLogin.
        U8SDK.login("alice");
        assertTrue(recorder.answer.startsWith("onLogin"));
        // U8SDK hands out user ids from 20001 upward, one more for each successful login.
        assertTrue(recorder.user.getUserId() > 20000);
        assertFalse(recorder.user.getSession().isEmpty());
        // An empty name makes U8SDK answer code 5 with no token, and the game receives this as
        // onError 5 with the message checked below.
        U8SDK.login("");
        assertEquals("onError 5 u8 登录失败", recorder.answer);
    }

    @Test
    public void paymentIsUnpaidUntilTheServerIsSetPaid() throws Exception {
        startServer();
        // SdkServer starts unpaid, so the first order comes back with result 1 through
        // onErrorResponse.
        Q1SdkHelper.pay("order-1");
        await(() -> recorder.answer != null);
        assertEquals("onErrorResponse 1 订单 order-1 未支付", recorder.answer);
        // Setting this static flag makes the server report the next order as paid; stopServer
        // clears it afterwards.
        SdkServer.paid = true;
        // Cleared so that await waits for the second answer and is not satisfied by the first.
        recorder.answer = null;
        Q1SdkHelper.pay("order-2");
        await(() -> recorder.answer != null);
        assertEquals("onResponse 0 订单 order-2 支付成功", recorder.answer);
    }
}
