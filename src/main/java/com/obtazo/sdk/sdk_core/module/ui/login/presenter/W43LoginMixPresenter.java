/*
 * Backs a screen that combines captcha sending, account registration and login, holding one model
 * of each kind. Each action shows loading, calls its model asynchronously and hides loading in the
 * callback. There, code 200 means success and any other code is shown as a toast. Every login
 * outcome goes to ServerApi.sdkOnLoginResult. Failed registrations go to sdkOnRegisterResult with
 * null info, and successful ones reach only the view.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43LoginMixPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43LoginMixView;

public class W43LoginMixPresenter extends BasePresenter<IW43LoginMixView> implements IW43LoginMixPresenter {
    private W43SendCaptchaModel sendCaptchaModel;
    private W43RegisterModel registerModel;
    private W43LoginModel loginModel;

    public W43LoginMixPresenter(IW43LoginMixView iView) {
        super(iView);
        if (sendCaptchaModel == null) sendCaptchaModel = new W43SendCaptchaModel();
        if (registerModel == null) registerModel = new W43RegisterModel();
        if (loginModel == null) loginModel = new W43LoginModel();
    }

    @Override
    public void sendCaptcha(String mMobile, String state) {
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(mMobile, state, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                iView.hideLoading();
                // Only 200 counts as success and gets a fixed toast. Any failure shows the server
                // message and then calls onSendCaptchaFailure on the view.
                if (code == 200) {
                    iView.showLongToast("获取验证码成功！");
                } else {
                    iView.showLongToast(msg);
                    iView.onSendCaptchaFailure();
                }
            }
        });
    }

    @Override
    public void routineRegister(String mUserName, String mPassword) {
        iView.showLoading();
        registerModel.mRoutineRegister(mUserName, mPassword, new IW43RegisterModel.OnRegisterListener() {
            @Override
            public void onRegisterCallback(int code, String msg, LoginControlInfo loginControlInfo, String regType) {
                iView.hideLoading();
                // On success loginControlInfo must be non-null, because its username and password
                // are read and handed to the view along with the registration type. Success is not
                // reported to ServerApi here.
                if (code == 200) {
                    iView.onRegister(
                            loginControlInfo.getUsername(),
                            loginControlInfo.getPwd(),
                            loginControlInfo,
                            regType
                    );
                } else {
                    iView.showLongToast(msg);
                    // The failure is reported with null login info after the toast is shown.
                    ServerApi.getInstance().sdkOnRegisterResult(code, msg, null);
                }
            }
        });
    }

    @Override
    public void login(String mUserName, String mPassword, int loginType) {
        iView.showLoading();
        // These are two independent checks against W43Constant values, both using the shared
        // onLoginListener. A loginType that matches neither issues no request.
        if (loginType == W43Constant.LOGIN_TYPE_PHONE) {
            loginModel.mPhoneLogin(mUserName, mPassword, onLoginListener);
        }
        if (loginType == W43Constant.LOGIN_TYPE_ACC) {
            loginModel.mRoutineLogin(mUserName, mPassword, onLoginListener);
        }
    }

    /**
     * Shared by both login branches. It reads iView when the callback fires, not when the field is
     * initialized.
     */
    private IW43LoginModel.OnLoginListener onLoginListener = new IW43LoginModel.OnLoginListener() {
        @Override
        public void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo) {
            iView.hideLoading();
            if (code == 200) {
                // ServerApi receives the full login info before the view receives the username and
                // password.
                ServerApi.getInstance().sdkOnLoginResult(code, msg, loginControlInfo);
                iView.onLogin(loginControlInfo.getUsername(), loginControlInfo.getPwd());
            } else {
                iView.showLongToast(msg);
                ServerApi.getInstance().sdkOnLoginResult(code, msg, null);
            }
        }
    };

    @Override
    protected void onDestroyModel() {
        // Each model is destroyed and nulled, so a second call does nothing. Every action method
        // dereferences these fields without checks, so none may run afterwards.
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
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
