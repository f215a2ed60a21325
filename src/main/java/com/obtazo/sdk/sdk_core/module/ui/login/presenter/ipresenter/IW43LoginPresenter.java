package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

/**
 * 登录页（非混合模式）：手机登录与账号登录
 */
public interface IW43LoginPresenter {
    /**
     * 发送验证码
     *
     * @param mobile 手机号
     * @param state  验证码用途，如 "auth"
     */
    void sendCaptcha(String mobile, String state);

    /**
     * 登录
     *
     * @param userName  手机号或账号
     * @param password  验证码或密码
     * @param loginType 1手机登录，2账号登录
     */
    void login(String userName, String password, int loginType);
}
