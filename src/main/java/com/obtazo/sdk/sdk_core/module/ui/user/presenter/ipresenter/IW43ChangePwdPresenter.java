package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

/**
 * Presenter for changing the password of the signed-in account from the old one.
 */
public interface  IW43ChangePwdPresenter {
    /**
     * 重置密码接口
     *
     * @param oldPwd
     * @param newPwd
     */
    void resetPwd(String oldPwd, String newPwd);
}
