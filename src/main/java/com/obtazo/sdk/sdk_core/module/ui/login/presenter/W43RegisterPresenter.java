/*
 * Backs a registration screen that can also log in, pairing a register model with a login model. A
 * successful registration passes the username, password, info and type to the view without telling
 * ServerApi. A failed registration is reported to sdkOnRegisterResult with null info and shown as
 * a toast. Login is routed by literal type numbers, and every login result goes to
 * sdkOnLoginResult.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43RegisterPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43RegisterView;

public class W43RegisterPresenter extends BasePresenter<IW43RegisterView> implements IW43RegisterPresenter {
    private W43RegisterModel registerModel;
    private W43LoginModel loginModel;

    public W43RegisterPresenter(IW43RegisterView iView) {
        super(iView);
        if (registerModel == null) registerModel = new W43RegisterModel();
        if (loginModel == null) loginModel = new W43LoginModel();
    }

    @Override
    public void routineRegister(String mUserName, String mPassword) {
        iView.showLoading();
        // Uses the shared onRegisterListener field instead of a per-call anonymous listener, so
        // every registration call reports through the same handler.
        registerModel.mRoutineRegister(mUserName, mPassword, onRegisterListener);
    }

    private IW43RegisterModel.OnRegisterListener onRegisterListener = new IW43RegisterModel.OnRegisterListener() {
        @Override
        public void onRegisterCallback(int code, String msg, LoginControlInfo loginControlInfo, String type) {
            iView.hideLoading();
            // A 200 code requires non-null loginControlInfo, whose stored username and password
            // are forwarded to the view.
            if (code == 200) {
                iView.onRegister(
                        loginControlInfo.getUsername(),
                        loginControlInfo.getPwd(),
                        loginControlInfo,
                        type
                );
            } else {
                ServerApi.getInstance().sdkOnRegisterResult(code, msg, null);
                iView.showLongToast(msg);
            }
        }
    };

    @Override
    public void login(String mUserName, String mPassword, int loginType) {
        iView.showLoading();
        // The literal 1 routes to phone login and 3 to account login. The checks are independent,
        // and any other value sends no request.
        if (loginType == 1) {
            loginModel.mPhoneLogin(mUserName, mPassword, onLoginListener);
        }
        if (loginType == 3) {
            loginModel.mRoutineLogin(mUserName, mPassword, onLoginListener);
        }
    }

    private IW43LoginModel.OnLoginListener onLoginListener = new IW43LoginModel.OnLoginListener() {
        @Override
        public void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo) {
            iView.hideLoading();
            if (code == 200) {
                ServerApi.getInstance().sdkOnLoginResult(code, msg, loginControlInfo);
                // The view receives the credentials only after ServerApi has the full login info.
                iView.onLogin(loginControlInfo.getUsername(), loginControlInfo.getPwd());
            } else {
                ServerApi.getInstance().sdkOnLoginResult(code, msg, null);
            }

            // Runs on both paths, so the server message is toasted even after a successful login.
            iView.showLongToast(msg);
        }
    };


    @Override
    protected void onDestroyModel() {
        // Destroys and nulls both models, so a second call does nothing. Neither action method may
        // be called afterwards.
        if (registerModel != null) {
            registerModel.onDestroyMode();
            registerModel = null;
        }
        if (loginModel != null) {
            loginModel.onDestroyMode();
            loginModel = null;
        }
    }
}
