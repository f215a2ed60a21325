/*
 * Drives the reset-password step with two models. sendCaptcha requests a code for a phone through
 * the captcha model, and phoneForget submits the username, the received code and the new password
 * through the forgot-password model. Each call shows loading first and hides it in its callback,
 * where code 200 means success. Nothing in this class makes sendCaptcha run before phoneForget.
 * onDestroyModel releases and nulls both models.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43ForgotPwdPresenter3;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView3;

public class W43ForgotPwdPresenter3 extends BasePresenter<IW43ForgotPwdView3> implements IW43ForgotPwdPresenter3 {
    private W43ForgotPwdModel forgotPwdModel;
    private W43SendCaptchaModel sendCaptchaModel;

    public W43ForgotPwdPresenter3(IW43ForgotPwdView3 view) {
        super(view);
        if (sendCaptchaModel == null) {
            sendCaptchaModel = new W43SendCaptchaModel();
        }
        if (forgotPwdModel == null) {
            forgotPwdModel = new W43ForgotPwdModel();
        }
    }

    @Override
    public void sendCaptcha(String phone, String type) {
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(phone, type, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                iView.hideLoading();
                if (code == 200) {
                    // On success the user sees a fixed message asking them to wait for the code,
                    // not the server's message.
                    iView.showLongToast("获取验证码成功，请等待！");
                } else {
                    iView.showLongToast(msg);
                    // Runs after the failure toast, so the view can react to the failed request.
                    iView.onSendCaptchaFailure();
                }
            }
        });
    }

    @Override
    public void phoneForget(String forgetType,String username, String sendCode, String newPwd) {
        iView.showLoading();
        forgotPwdModel.mPhoneForgetPwd(forgetType, username, sendCode, newPwd, new IW43ForgotPwdModel.OnMobileResetPwdListener() {
            @Override
            public void onPhoneForgetCallback(String type, int code, String msg) {
                iView.hideLoading();
                if (code == 200) {
                    // Success is forwarded only when the returned type equals FORGOT_PASSWORD, and
                    // a code-200 reply with any other type gives no feedback. The type must be
                    // non-null for equals to be called on it.
                    if (type.equals(W43Constant.FORGOT_PASSWORD)) {
                        iView.onResetPwd(msg);
                    }
                } else {
                    iView.showLongToast(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroyModel() {
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (forgotPwdModel != null) {
            forgotPwdModel.onDestroyMode();
            forgotPwdModel = null;
        }
    }
}
