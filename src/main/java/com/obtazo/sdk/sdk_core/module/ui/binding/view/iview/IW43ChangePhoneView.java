package com.obtazo.sdk.sdk_core.module.ui.binding.view.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

/**
 * @Description: 更换手机号码页面 View接口
 */
public interface IW43ChangePhoneView extends IBaseView {
    /**
     * 获取验证码失败，用于重置倒计时
     */
    void onSendCaptchaFailure();

    /**
     * 更换成功（沿用绑定成功的回调名）
     */
    void onMobileBind();
}
