/*
 * Drives account login and automatic phone login for a fast-login view. Each call shows loading,
 * hands the request to one shared W43LoginModel, and on callback hides loading and passes the
 * code, message and login info to the view without filtering them. onDestroyModel releases the
 * model, so no login call may follow it.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43FastLoginPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43FastLoginView;

public class W43FastLoginPresenter extends BasePresenter<IW43FastLoginView> implements IW43FastLoginPresenter {
    /**
     * Created in the constructor and set to null by onDestroyModel. Both login methods dereference
     * it.
     */
    private W43LoginModel loginModel;

    public W43FastLoginPresenter(IW43FastLoginView iView) {
        super(iView);
        if (loginModel == null) loginModel = new W43LoginModel();
    }

    @Override
    public void accLogin(String account, String pwd) {
        iView.showLoading();
        loginModel.mRoutineLogin(account, pwd, new IW43LoginModel.OnLoginListener() {
            @Override
            public void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo) {
                iView.hideLoading();
                // Unlike the other presenters, this makes no 200 check. Success and failure both
                // reach the view, which must branch on the code itself.
                iView.onLogin(code, msg, loginControlInfo);
            }
        });
    }


    @Override
    public void autoPhoneLogin(String mPhone) {
        iView.showLoading();
        loginModel.mAutoPhoneLogin(mPhone, new IW43LoginModel.OnLoginListener() {
            @Override
            public void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo) {
                iView.hideLoading();
                iView.onLogin(code, msg, loginControlInfo);
            }
        });
    }

    @Override
    protected void onDestroyModel() {
        if (loginModel != null) {
            loginModel.onDestroyMode();
            loginModel = null;
        }
    }
}
