/*
 * Callbacks a reset-password view gets: one for a failed captcha send, one for a successful reset
 * with a message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43ForgotPwdView3 extends IBaseView {
    /*修改验证码发送失败*/
    void onSendCaptchaFailure();
    /*修改密码成功*/
    void onResetPwd(String msg);
}
