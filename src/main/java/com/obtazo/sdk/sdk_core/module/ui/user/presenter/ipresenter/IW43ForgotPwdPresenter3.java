package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

/**
 * Presenter for the three-step phone reset, which also sends the SMS code first.
 */
public interface IW43ForgotPwdPresenter3 {
    /**
     * 手机找回密码接口
     *
     * @param forgetType
     * @param username
     * @param sendCode 短信验证码
     * @param newPwd
     */
    void phoneForget(String forgetType, String username, String sendCode, String newPwd);
    /**
     * 发送手机验证码接口
     *
     * @param phone
     * @param type
     */
    void sendCaptcha(String phone, String type);
}
