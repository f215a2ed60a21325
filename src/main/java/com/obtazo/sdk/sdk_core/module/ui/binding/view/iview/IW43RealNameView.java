package com.obtazo.sdk.sdk_core.module.ui.binding.view.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

/**
 * @Description: 实名认证页面 View接口
 */
public interface IW43RealNameView extends IBaseView {
    /**
     * 实名认证成功
     *
     * @param isAdult 是否成年
     */
    void onRealName(boolean isAdult);
}
