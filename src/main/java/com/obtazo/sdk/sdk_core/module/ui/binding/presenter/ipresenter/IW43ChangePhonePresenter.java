package com.obtazo.sdk.sdk_core.module.ui.binding.presenter.ipresenter;

/**
 * @Description: 更换手机号码页面 Presenter接口
 */
public interface IW43ChangePhonePresenter {
    /**
     * 获取验证码
     *
     * @param mobile 手机号
     * @param type   验证码用途，见 W43Constant.VERIFY_*
     */
    void sendCaptcha(String mobile, String type);

    /**
     * 更换手机号
     *
     * @param phone          当前绑定的手机号
     * @param newPhone       新手机号
     * @param repeatNewphone 确认新手机号
     * @param sendCode       短信验证码
     */
    void changePhone(String phone, String newPhone, String repeatNewphone, String sendCode);
}
