package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * Stand-in for the U8 channel SDK's listener: the callbacks that the SDK gives the game.
 */
public interface U8InitListener {
    void onInitResult(int resultCode, String msg);

    void onLoginResult(int code, UToken result);

    void onDestroy();

    void onSinglePayResult(int code, U8Order order);

    void onSwitchAccount(UToken result);

    void onLogout();

    void onResult(int code, String msg);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onPayResult(int code, String msg);

    void onRealnameResult(URealNameInfo info);
}
