/*
 * Single callback that reports the result of switching login as a response code and message.
 */
package com.obtazo.sdk.sdk_core.module.impl;

//切换登录
public interface ISwitchLoginCallback {

    void onSwitchLoginResult(int responseCode, String responseInfo);
}
