package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

/**
 * Description :快速登录的接口
 * Detail : 显示当前的快速登录用户
 */
public interface IW43FastLoginView extends IBaseView {

    //登录
    void onLogin(int code, String msg, LoginControlInfo controlInfo);
}
