/*
 * Drives the change-phone screen by passing captcha and change requests to two models and turning
 * their results into view calls. Each request shows loading, and the listener hides it before
 * branching on code 200. A successful change calls the view's onMobileBind hook, the same hook
 * name the binding screen uses. onDestroyModel releases both models and sets them to null, so no
 * request may be started afterwards.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43ChangePhoneModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43ChangePhoneModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.presenter.ipresenter.IW43ChangePhonePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.iview.IW43ChangePhoneView;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

/**
 * @Description: 更换手机号码页面 Presenter
 */
public class W43ChangePhonePresenter extends BasePresenter<IW43ChangePhoneView> implements IW43ChangePhonePresenter {

    /**
     * Captcha model taken from the login module, used here as on the binding screen.
     */
    private W43SendCaptchaModel sendCaptchaModel;
    private W43ChangePhoneModel changePhoneModel;


    public W43ChangePhonePresenter(IW43ChangePhoneView iView) {
        super(iView);
        // The fields start as null, so both models are always created here.
        if (sendCaptchaModel == null) {
            sendCaptchaModel = new W43SendCaptchaModel();
        }
        if (changePhoneModel == null) {
            changePhoneModel = new W43ChangePhoneModel();
        }
    }

    @Override
    public void sendCaptcha(String mobile,String type) {
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(mobile,type, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                // Loading is hidden whatever code comes back.
                iView.hideLoading();
                if (code == 200) {
                    iView.showLongToast("获取验证码成功，请等待！");
                } else {
                    iView.showLongToast(msg);
                    // The view's failure hook is called only for non-200 codes, after the toast.
                    iView.onSendCaptchaFailure();
                }
            }
        });
    }

    @Override
    public void changePhone(String phone,String newPhone,String repeatNewphone,String sendCode) {
        iView.showLoading();
        // The old number, both new-number entries and the code are passed to the model unchanged.
        changePhoneModel.mChangePhone(phone,newPhone,repeatNewphone, sendCode,new IW43ChangePhoneModel.OnChangeListener() {
            @Override
            public void onChangeCallback(int code,String msg) {
                iView.hideLoading();
                if (code == 200) {
                    // Success reports no message to the view; failures show the server or error
                    // text as a toast.
                    iView.onMobileBind();
                } else {
                    iView.showLongToast(msg);
                }
            }
        });
    }







    @Override
    protected void onDestroyModel() {
        // After this, sendCaptcha and changePhone must not be called, because both fields are
        // null.
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (changePhoneModel != null) {
            changePhoneModel.onDestroyMode();
            changePhoneModel = null;
        }
    }
}
