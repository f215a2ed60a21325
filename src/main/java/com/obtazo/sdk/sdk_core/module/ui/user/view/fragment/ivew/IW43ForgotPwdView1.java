/*
 * Defines the callback a view gets with the phone number used for a password reset.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43ForgotPwdView1 extends IBaseView {
    void onMobileResetPwd(String phone);
}
