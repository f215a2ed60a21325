/*
 * Callbacks that a login screen receives: a login with credentials, or a captcha send failure.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43LoginView extends IBaseView {

    //登录
    void onLogin(String account, String password);
    //发送验证码失败
    void onSendCaptchaFailure();
}
