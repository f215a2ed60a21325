/*
 * Declares a captcha request for a mobile number and a state, whose outcome comes back as a code
 * and a message.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model.imodel;

public interface IW43SendCaptchaModel {
    interface OnSendCaptchaListener {
        void onSendCaptchaCallback(int code, String msg);
    }

    void mSendCaptcha(String mMobile, String state, OnSendCaptchaListener onSendCaptchaListener);
}
