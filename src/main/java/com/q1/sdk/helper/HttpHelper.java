package com.q1.sdk.helper;

import android.os.Handler;
import android.os.Looper;

import com.q1.ext.Q1SdkHelper;
import com.q1.sdk.callback.InnerCallback;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Posts JSON with the pid and the environment to the server that the Q1SdkServer meta-data names,
 * off the main thread. The answer comes back on the main looper: onSuccess for HTTP 200, else
 * onFailure with the HTTP status, or -1 when none came. A null callback is not told.
 */
public class HttpHelper {

    public static void post(final String path, final JSONObject body, final InnerCallback<JSONObject> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                JSONObject answer = null;
                try {
                    body.put("pid", Q1SdkHelper.getPid()).put("environment", Q1SdkHelper.sEnvironment);
                    HttpURLConnection conn = (HttpURLConnection) new URL(Q1SdkHelper.getMeta("Q1SdkServer") + path).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    code = conn.getResponseCode();
                    msg = conn.getResponseMessage();
                    if (code == HttpURLConnection.HTTP_OK) {
                        answer = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                        msg = answer.optString("message");
                    }
                } catch (Exception e) {
                    code = -1;
                    msg = e.toString();
                }
                if (callback == null) {
                    return;
                }
                final int resultCode = code;
                final String resultMsg = msg;
                final JSONObject result = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result, resultMsg);
                        } else {
                            callback.onFailure(resultCode, resultMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
