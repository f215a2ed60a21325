/*
 * Declares two recovery requests: one resets a password using a sent code and one recovers a
 * forgotten username. Both report to one listener, which also receives a type string so callers
 * can tell the results apart.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

/**
 * 忘记密码或忘记用户名数据请求接口类
 */

public interface IW43ForgotPwdModel {

    void mPhoneForgetPwd(String type, String username, String sendCode, String newPwd, OnMobileResetPwdListener listener);

    void mPhoneForgetUser(String type, String username, OnMobileResetPwdListener listener);

    interface OnMobileResetPwdListener {
        void onPhoneForgetCallback(String type, int code, String msg);
    }

}
