/*
 * Backs a login screen that offers captcha sending and two login modes, using a captcha model and
 * a login model created in the constructor. Each action shows loading, runs asynchronously and
 * hides loading in its callback, where code 200 means success. Every login outcome is forwarded to
 * ServerApi.sdkOnLoginResult, with null info on failure. The view then gets the credentials on
 * success or a toast otherwise.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43LoginPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43LoginView;

public class W43LoginPresenter extends BasePresenter<IW43LoginView> implements IW43LoginPresenter {
    private W43SendCaptchaModel sendCaptchaModel;
    private W43LoginModel loginModel;

    public W43LoginPresenter(IW43LoginView iView) {
        super(iView);
        if (sendCaptchaModel == null) sendCaptchaModel = new W43SendCaptchaModel();
        if (loginModel == null) loginModel = new W43LoginModel();
    }

    @Override
    public void sendCaptcha(String mMobile, String state) {
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(mMobile, state, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                iView.hideLoading();
                // Any code other than 200 shows the server message and triggers
                // onSendCaptchaFailure on the view.
                if (code == 200) {
                    iView.showLongToast("获取验证码成功，请等待！");
                } else {
                    iView.showLongToast(msg);
                    iView.onSendCaptchaFailure();
                }
            }
        });
    }

    @Override
    public void login(String mUserName, String mPassword, int loginType) {
        iView.showLoading();
        // loginType is matched against W43Constant values in two separate checks. A type that
        // matches neither sends nothing.
        if (loginType == W43Constant.LOGIN_TYPE_PHONE) {
            loginModel.mPhoneLogin(mUserName, mPassword, onLoginListener);
        }
        if (loginType == W43Constant.LOGIN_TYPE_ACC) {
            loginModel.mRoutineLogin(mUserName, mPassword, onLoginListener);
        }
    }

    private IW43LoginModel.OnLoginListener onLoginListener = new IW43LoginModel.OnLoginListener() {
        @Override
        public void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo) {
            iView.hideLoading();
            if (code == 200) {
                // loginControlInfo is read only on the 200 path, where it must be non-null.
                // ServerApi is told before the view.
                ServerApi.getInstance().sdkOnLoginResult(code, msg, loginControlInfo);
                iView.onLogin(loginControlInfo.getUsername(), loginControlInfo.getPwd());
            } else {
                // On failure ServerApi is notified before the toast, the reverse of the order in
                // W43LoginMixPresenter.
                ServerApi.getInstance().sdkOnLoginResult(code, msg, null);
                iView.showLongToast(msg);
            }
        }
    };

    @Override
    protected void onDestroyModel() {
        // Destroys and nulls both models, and repeated calls do nothing. No action may run
        // afterwards, because the fields are dereferenced without checks.
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (loginModel != null) {
            loginModel.onDestroyMode();
            loginModel = null;
        }
    }

}
