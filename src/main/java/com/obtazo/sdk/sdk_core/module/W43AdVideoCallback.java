package com.obtazo.sdk.sdk_core.module;

/**
 * Receives results of the interstitial and full-screen video ad calls passed through W43SDK.
 */
public interface W43AdVideoCallback {

    /**
     * 广告回调方法
     * @param code  回调参数码
     * @param message 回调参数信息
     * @param data 回调参数信息
     * @param extra 回调参数信息
     */
    void onAdVideoResult(int code, String message, String data, String extra);
}
