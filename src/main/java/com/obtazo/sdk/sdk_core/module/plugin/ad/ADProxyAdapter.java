/*
 * Gives the ADProxyListener hooks empty bodies, so an ad plugin can extend this class and override
 * only the events it handles.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

/**
 * Empty implementation of every ADProxyListener hook, so an ad plugin overrides only the ones it
 * needs.
 */
public class ADProxyAdapter implements ADProxyListener {

    public ADProxyAdapter() {
    }

    /**
     * The lifecycle hooks do nothing here; a subclass must override them to react.
     */
    @Override
    public void onApplicationCreate() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void initComplete() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRegister(String method, boolean isSuccess) {
    }

    @Override
    public void onLogin(String data) {
    }

    @Override
    public void onCheckout() {
    }

    @Override
    public void onPay(String orderId, float amount) {
    }
}
