package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43ChangePwdView extends IBaseView {

    /**
     * Called with the success message once a reset or change succeeds.
     */
    void onResetPwd(String msg);
}
