package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

/**
 * 快速登录：用上次登录的记录自动登录
 */
public interface IW43FastLoginPresenter {
    /**
     * 账号密码登录
     *
     * @param account 账号
     * @param pwd     密码
     */
    void accLogin(String account, String pwd);

    /**
     * 手机号自动登录（凭保存的token）
     *
     * @param phone 手机号
     */
    void autoPhoneLogin(String phone);
}
