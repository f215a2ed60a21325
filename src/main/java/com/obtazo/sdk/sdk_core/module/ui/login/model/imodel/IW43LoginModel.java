package com.obtazo.sdk.sdk_core.module.ui.login.model.imodel;

import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

/**
 * Login entry points; each reports its outcome once through the given listener rather than by
 * return value.
 */
public interface IW43LoginModel {
    interface OnLoginListener {
        void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo);
    }

    /**
     * Logs in with a mobile number and captcha; presenters route loginType 1 here.
     */
    void mPhoneLogin(String phone, String verify, OnLoginListener onLoginListener);

    void mAutoPhoneLogin(String mMobile, OnLoginListener onLoginListener);

    void mRoutineLogin(String mUserName, String mPassword, OnLoginListener onLoginListener);
}
