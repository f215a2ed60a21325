package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

/**
 * 混合登录页：手机登录、账号登录、注册
 */
public interface IW43LoginMixPresenter {
    /**
     * 发送验证码
     *
     * @param mobile 手机号
     * @param state  验证码用途，如 "auth"
     */
    void sendCaptcha(String mobile, String state);

    /**
     * 账号注册
     *
     * @param userName 账号
     * @param password 密码
     */
    void routineRegister(String userName, String password);

    /**
     * 登录
     *
     * @param userName  手机号或账号
     * @param password  验证码或密码
     * @param loginType 1手机登录，2账号登录
     */
    void login(String userName, String password, int loginType);
}
