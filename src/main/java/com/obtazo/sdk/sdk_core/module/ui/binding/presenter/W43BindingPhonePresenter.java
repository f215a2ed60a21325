/*
 * Drives the phone-binding screen by passing captcha and bind requests to two models and turning
 * their results into view calls. Each request shows the loading indicator first and hides it when
 * the model's listener answers. It then shows a toast or calls the view's success hook, depending
 * on whether the code is 200. onDestroyModel releases both models and clears the fields, so no
 * request may be started after it.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43BindingPhoneModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingPhoneModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.presenter.ipresenter.IW43BindingPhonePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.iview.IW43BindingPhoneView;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

/**
 * @Description: 手机号绑定页面 Presenter
 */
public class W43BindingPhonePresenter extends BasePresenter<IW43BindingPhoneView> implements IW43BindingPhonePresenter {

    /**
     * Captcha model taken from the login module; it is created in the constructor and released in
     * onDestroyModel.
     */
    private W43SendCaptchaModel sendCaptchaModel;
    private W43BindingPhoneModel bindingPhoneModel;


    public W43BindingPhonePresenter(IW43BindingPhoneView iView) {
        super(iView);
        // The fields have no initializer, so these checks always pass and each presenter creates
        // its own two models.
        if (sendCaptchaModel == null) {
            sendCaptchaModel = new W43SendCaptchaModel();
        }
        if (bindingPhoneModel == null) {
            bindingPhoneModel = new W43BindingPhoneModel();
        }
    }

    @Override
    public void sendCaptcha(String mobile,String type) {
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(mobile, type,new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                // Loading is hidden before the code is checked, so it clears on success and on
                // failure alike.
                iView.hideLoading();
                if (code == 200) {
                    iView.showLongToast("获取验证码成功，请等待！");
                } else {
                    iView.showLongToast(msg);
                    // onSendCaptchaFailure is called only for non-200 codes; success only shows a
                    // toast.
                    iView.onSendCaptchaFailure();
                }
            }
        });
    }

    @Override
    public void mobileBind(String phone,String sendCode) {
        iView.showLoading();
        bindingPhoneModel.mMobileBind(phone,sendCode, new IW43BindingPhoneModel.OnMobileBindListener() {
            @Override
            public void onMobileBindCallback(int code, String msg) {
                iView.hideLoading();
                if (code == 200) {
                    // On success the view gets onMobileBind without the message; on failure only
                    // the message is shown.
                    iView.onMobileBind();
                } else {
                    iView.showLongToast(msg);
                }
            }
        });
    }




    @Override
    protected void onDestroyModel() {
        // Each model is released once and its field set to null, so a second call does nothing;
        // sendCaptcha or mobileBind after this would hit a null field.
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (bindingPhoneModel != null) {
            bindingPhoneModel.onDestroyMode();
            bindingPhoneModel = null;
        }
    }
}
