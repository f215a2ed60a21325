/*
 * Callbacks an ad plugin implements so ADCenter can forward app lifecycle, registration, login,
 * checkout and payment events.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public interface ADProxyListener {

    void onApplicationCreate();

    void onCreate();

    void initComplete();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRegister(String method, boolean isSuccess);

    void onLogin(String data);

    void onCheckout();

    void onPay(String orderId, float amount);
}
