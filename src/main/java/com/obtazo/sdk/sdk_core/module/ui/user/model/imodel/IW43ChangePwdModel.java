/*
 * Declares the password-change request, which takes the old and new password and reports the
 * outcome to a listener as a status code and message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

/**
 * 修改密码数据请求接口类
 */
public interface IW43ChangePwdModel {

    void mResetPwd(String oldPwd, String newPwd, OnChangePwdListener listener);

    interface OnChangePwdListener {
        void onChangePwdCallback(int code, String msg);
    }

}
