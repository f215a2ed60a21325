/*
 * Contract for binding a phone number with a verification code; the result comes back once through
 * OnMobileBindListener as a code and a message.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel;

/**
 * @Description: 手机号绑定页面 Model接口
 */
public interface IW43BindingPhoneModel {

    /**
     * 手机号绑定
     */
    void mMobileBind(String phone,String sendCode,OnMobileBindListener listener);
    interface OnMobileBindListener {
        void onMobileBindCallback(int code, String msg);
    }
}
