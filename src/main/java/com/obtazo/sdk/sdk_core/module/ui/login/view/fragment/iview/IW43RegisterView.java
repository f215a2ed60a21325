/*
 * Callbacks that a registration screen receives: a login with credentials, or a registration with
 * its control info and registration type.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43RegisterView extends IBaseView {

    //登录
    void onLogin(String account, String password);
    //注册
    void onRegister(String account, String password, LoginControlInfo loginControlInfo, String regType);
}
