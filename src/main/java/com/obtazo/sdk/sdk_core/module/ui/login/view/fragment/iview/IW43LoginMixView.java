package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

/**
 * Callbacks from the mixed login and registration view.
 */
public interface IW43LoginMixView extends IBaseView {

    //登录
    void onLogin(String account, String md5Pwd);
    //注册
    void onRegister(String account, String md5Pwd, LoginControlInfo controlInfo, String code);
    //发送验证码失败
    void onSendCaptchaFailure();
}
