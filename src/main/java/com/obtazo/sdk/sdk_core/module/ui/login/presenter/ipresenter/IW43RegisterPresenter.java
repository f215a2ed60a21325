package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

/**
 * 注册页（非混合模式）：注册及注册后的登录
 */
public interface IW43RegisterPresenter {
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
     * @param loginType 1手机登录，3账号登录
     */
    void login(String userName, String password, int loginType);
}
