package com.obtazo.sdk.sdk_core.module.ui.binding.presenter.ipresenter;

/**
 * @Description: 手机号绑定页面 Presenter接口
 */
public interface IW43BindingPhonePresenter {
    /**
     * 获取验证码
     *
     * @param mobile 手机号
     * @param type   验证码用途，见 W43Constant.VERIFY_*
     */
    void sendCaptcha(String mobile, String type);

    /**
     * 绑定手机号
     */
    void mobileBind(String phone, String sendCode);
}
