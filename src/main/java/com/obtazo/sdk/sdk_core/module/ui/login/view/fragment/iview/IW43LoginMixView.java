/*
 * Callbacks that a mixed login-and-register screen receives: a login, a registration with its
 * control info and type, and a captcha send failure.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43LoginMixView extends IBaseView {

    //登录
    void onLogin(String account, String password);
    //注册
    void onRegister(String account, String password, LoginControlInfo controlInfo, String regType);
    //发送验证码失败
    void onSendCaptchaFailure();
}
