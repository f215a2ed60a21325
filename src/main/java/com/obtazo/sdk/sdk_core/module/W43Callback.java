package com.obtazo.sdk.sdk_core.module;

import com.obtazo.sdk.sdk_core.module.entity.LoginBean;

/**
 * 说明：　管理回调
 */
public interface W43Callback {
    /**
     * 初始化回调
     */
    void onInitResult(int resultCode, String message);
    /**
     * 登录回调
     * @param loginBean 登录数据
     */
    void onLoginResult(int resultCode, String message, LoginBean loginBean);

    /**
     * 实名认证回调
     */
    void onRealNameAuth(int resultCode, String message);

    /**
     * 注销回调
     */
    void onLogoutResult(int resultCode, String message);

    /**
     * 退出回调
     */
    void onExit(int resultCode, String message);

}
