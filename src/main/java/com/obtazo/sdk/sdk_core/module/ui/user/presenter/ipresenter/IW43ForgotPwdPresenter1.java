package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

/**
 * Presenter for the phone-reset step that takes only the phone number and SMS code.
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
