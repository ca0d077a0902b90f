/*
 * Walks through a whole session the way a Unity game would, printing each step rather than
 * asserting on it. It starts the activity and SdkServer, registers listeners and reads device
 * facts. It then accepts the privacy prompt and waits for the config. Finally it runs two server
 * logins, a successful and a failed U8 login, and two payments.
 */
package com.q1.ext;

import android.app.AlertDialog;
import android.os.Looper;

import com.q1.sdk.helper.ConfigManager;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

import static com.q1.ext.Q1UnityActivityTest.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host launches Q1UnityActivity, and this plays the Unity game's part, printing
 * what comes back. Run it with `mvn -q test -Dtest=UnityHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Reuses the test Recorder as the game's login and pay listener.
     */
    private final Q1UnityActivityTest.Recorder game = new Q1UnityActivityTest.Recorder();

    /** Runs one of the game's steps and prints what its listener receives. */
    private void play(Runnable step) throws InterruptedException {
        // Cleared first so that await waits for this step's answer rather than the previous one.
        game.answer = null;
        step.run();
        await(() -> game.answer != null);
        System.out.println("game: " + game.answer);
    }

    @Test
    public void playTheGame() throws Exception {
        System.out.println("host: starting Q1UnityActivity");
        Q1UnityActivity activity = Robolectric.buildActivity(Q1UnityActivity.class).setup().get();
        System.out.println("host: started, getUnityActivity_() = " + Q1UnityActivity.getUnityActivity_());
        // Started after the activity, because getMeta reads the server address through the
        // activity that the SDK start stored.
        HttpServer server = SdkServer.start(Q1SdkHelper.getMeta("Q1SdkServer"));

        activity.registerAgreePriCallback(isAgree -> System.out.println("game: onAgreePri " + isAgree));
        activity.registerLoginCallback(game);
        activity.registerPayCallback(game);
        System.out.println("game: language " + activity.getLocalLanguage() + ", country " + activity.getCountryZipCode()
                + ", time zone " + activity.getTimezoneStr());
        activity.toastMessage("欢迎");
        System.out.println("game: toast shows " + ShadowToast.getTextOfLatestToast());
        System.out.println("game: INTERNET granted " + activity.checkDevicePermission("android.permission.INTERNET")
                + ", CAMERA granted " + activity.checkDevicePermission("android.permission.CAMERA"));

        System.out.println("user: clicks agree in the privacy prompt");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: getIsAgreePri() = " + activity.getIsAgreePri());
        // The config arrives on a background thread, so the walk waits for it before printing.
        await(() -> ConfigManager.getConfig() != null);
        System.out.println("game: config = " + ConfigManager.getConfig());

        play(Q1SdkHelper::login);
        play(Q1SdkHelper::login);
        play(() -> U8SDK.login("player-one"));
        // The empty name is U8's failure case, printed as onError 5.
        play(() -> U8SDK.login(""));
        // paid is never set here, so both orders are expected to come back unpaid.
        play(() -> Q1SdkHelper.pay("order-1001"));
        play(() -> Q1SdkHelper.pay("order-1002"));
        // Stops the server so that its port is free for any later run.
        server.stop(0);
    }
}
