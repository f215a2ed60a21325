package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

/**
 * Presenter for the first reset step, which looks the account up by its user name or phone.
 */
public interface IW43ForgotPwdPresenter1 {
    /**
     * 手机找回密码接口
     *
     * @param forgetType
     * @param userNameOrPhone
     */
    void phoneForget(String forgetType, String userNameOrPhone);
}
