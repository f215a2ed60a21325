/*
 * Declares the callback-based registration contract. Registration can be routine (username and
 * password), by phone (mobile plus code) or quick, and each kind reports a result code, a message,
 * login info and a type string to one listener.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model.imodel;

import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43RegisterModel {
    interface OnRegisterListener {
        void onRegisterCallback(int code, String msg, LoginControlInfo loginControlInfo, String type);
    }

    void mRoutineRegister(String mUserName, String mPassword, OnRegisterListener onRegisterListener);

    void mPhoneRegister(String mobile, String code, OnRegisterListener onRegisterListener);

    void mQuickRegister(OnRegisterListener onRegisterListener);
}
