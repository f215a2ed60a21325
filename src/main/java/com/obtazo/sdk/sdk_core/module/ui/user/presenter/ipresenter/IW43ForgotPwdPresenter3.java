package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

/**
 * Presenter for the three-step phone reset, which also sends the SMS code first.
 */
public interface IW43ForgotPwdPresenter3 {
    /**
     * 手机找回密码接口
     *
     * @param phone
     * @param smsvcode 短信验证码
     * @param pwd
     * @param pwd1
     */
    void phoneForget(String phone, String smsvcode, String pwd, String pwd1);
    /**
     * 发送手机验证码接口
     *
     * @param phone
     * @param str_verify
     */
    void sendCaptcha(String phone, String str_verify);
}
