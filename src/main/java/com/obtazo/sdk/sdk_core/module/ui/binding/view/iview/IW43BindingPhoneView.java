package com.obtazo.sdk.sdk_core.module.ui.binding.view.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

/**
 * @Description: 手机号绑定页面 View接口
 */
public interface IW43BindingPhoneView extends IBaseView {
    /**
     * 获取验证码失败，用于重置倒计时
     */
    void onSendCaptchaFailure();

    /**
     * 绑定成功
     */
    void onMobileBind();
}
