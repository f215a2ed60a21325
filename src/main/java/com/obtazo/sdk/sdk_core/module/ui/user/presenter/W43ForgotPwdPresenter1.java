/*
 * Drives the forgotten-username step. phoneForget shows loading and passes the type and the
 * username or phone to the model's username-recovery request. The callback hides loading; on code
 * 200 it forwards the message to the view only if the returned type equals the FORGOT_USERNANE
 * constant, and other codes show the message as a toast. onDestroyModel releases and nulls the
 * model.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43ForgotPwdPresenter1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView1;

public class W43ForgotPwdPresenter1 extends BasePresenter<IW43ForgotPwdView1> implements IW43ForgotPwdPresenter1 {

    private W43ForgotPwdModel forgotPwdModel;

    public W43ForgotPwdPresenter1(IW43ForgotPwdView1 view) {
        super(view);
        if (forgotPwdModel == null) {
            forgotPwdModel = new W43ForgotPwdModel();
        }
    }

    @Override
    public void phoneForget(String forgetType, String userNameOrPhone) {
        iView.showLoading();
        forgotPwdModel.mPhoneForgetUser(forgetType, userNameOrPhone, new IW43ForgotPwdModel.OnMobileResetPwdListener() {
            @Override
            public void onPhoneForgetCallback(String type, int code, String msg) {
                iView.hideLoading();
                if (code == 200) {
                    // A code-200 reply with any other type gives the user no feedback. The
                    // returned type must be non-null, or equals throws.
                    if (type.equals(W43Constant.FORGOT_USERNANE)) {
                        iView.onMobileResetPwd(msg);
                    }
                } else {
                    iView.showLongToast(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroyModel() {
        if (forgotPwdModel != null) {
            forgotPwdModel.onDestroyMode();
            forgotPwdModel = null;
        }
    }
}
