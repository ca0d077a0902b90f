/*
 * Supplies one static U8InitListener that Q1UnityActivity passes to Q1SdkHelper.init. Login code 4
 * builds a UserInfo from the UToken and reaches CallbackMgr as a success, and code 5 becomes a
 * failure with code 5. Init, pay, product, account-switch, logout and real-name events are only
 * logged, and destroy and single-pay events do nothing.
 */
package com.q1.ext.callback;

import android.util.Log;

import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.utils.Q1LogUtils;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class U8Listener {
    /**
     * U8SDK 回调接口
     */
    public static U8InitListener u8InitListener = new U8InitListener() {
        /**
         * 该回调定义了U8SDK初始化的结果回调接口.
         *
         * @param resultCode 初始化结果码
         * @param msg        初始化结果描述
         */
        @Override
        public void onInitResult(int resultCode, String msg) {
            // Logged the same way for every resultCode; nothing is forwarded.
            Q1LogUtils.d("xxx u8初始化成功呀" + msg);
        }

        /**
         * 登录结果回调, 4 成功, 5 失败
         */
        @Override
        public void onLoginResult(int code, UToken result) {
            Q1LogUtils.d("xxx u8 onLoginResult");
            // The token becomes the session and the numeric user id is turned into a string, which
            // dispatchLoginSuc parses back to an int; codes other than 4 and 5 are ignored.
            if (code == 4) {
                UserInfo info = new UserInfo();
                info.setSession(result.getToken());
                info.setUserId(String.valueOf(result.getUserID()));
                info.setUserName(result.getUsername());
                CallbackMgr.dispatchLoginSuc(info);
            } else if (code == 5) {
                CallbackMgr.dispatchLoginFailed(5, "u8 登录失败");
            }
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onSinglePayResult(int i, U8Order u8Order) {

        }

        /**
         * 该回调定义了U8SDK切换账号的回调
         */
        @Override
        public void onSwitchAccount(UToken result) {
            Q1LogUtils.d("xxx u8 onSwitchAccount");
        }

        /**
         * 该回调定义了U8SDK的注销结果回调接口
         */
        @Override
        public void onLogout() {
            //退出了登陆
            Q1LogUtils.d("xxx u8 onLogout");
        }

        /**
         * 该回调定义了U8SDK的功能结果回调
         */
        @Override
        public void onResult(int code, String msg) {
            Q1LogUtils.d("xxx u8 onResult" + msg);
            // Only codes 1 and 2 get their own line; any other code produces just the generic log
            // above.
            switch (code) {
                case 1:
                    //init success
                    Log.d("u8   ", "onResult:初始化成功");
                    break;
                case 2:
                    //init fail
                    Log.d("u8   ", "onResult:初始化失败");
                    break;
            }

        }

        /**
         * 该回调定义了U8SDK的商品结果回调
         */
        @Override
        public void onProductQueryResult(List<ProductQueryResult> list) {
            Q1LogUtils.d("xxx u8 onProductQueryResult");
        }

        /**
         * 该回调定义了U8SDK的支付结果回调
         *
         * @param code 支付结果码
         * @param msg  支付结果描述
         */
        @Override
        public void onPayResult(int code, String msg) {
            Log.d("U8SDK", "pay result. code:" + code + ";msg:" + msg);
            // Codes 10, 11, 33 and 34 each get a log line but none reach CallbackMgr, so
            // registered pay callbacks see only results from the Q1 SDK path.
            switch (code) {
                case 10:
                    //支付成功
                    Log.d("u8   ", "onPayResult:支付成功");
                    break;
                case 11:
                    //支付失败
                    Log.d("u8   ", "onPayResult:支付失败");
                    break;
                case 33:
                    //支付取消
                    Log.d("u8   ", "onPayResult:支付取消");
                    break;
                case 34:
                    //支付结果未知
                    Log.d("u8   ", "onPayResult:未知错误");
                    break;
            }

        }

        /**
         * 实名信息回调
         */
        @Override
        public void onRealnameResult(URealNameInfo info) {
            Q1LogUtils.d("xxx u8 onRealnameResult");
        }
    };
}
