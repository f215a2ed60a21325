package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

/**
 * Presenter for resetting a password through phone number and SMS code in one call.
 */
public interface IW43ForgotPwdPresenter {
    /**
     * 手机找回密码接口
     *
     * @param phone
     * @param smsvcode 短信验证码
     * @param password
     */
    void phoneForget(String phone, String smsvcode, String password);
}
