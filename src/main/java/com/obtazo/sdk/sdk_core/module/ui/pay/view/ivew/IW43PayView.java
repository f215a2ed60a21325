/*
 * View contract, beyond IBaseView, through which payment steps reach the screen: an option list,
 * an order address, and closing itself.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

import java.util.List;

public interface IW43PayView extends IBaseView {

    // 显示支付方式
    void onPayOption(List<String> payList);

    // 打开订单的支付地址
    void onPayOrder(String payUrl);

    // 关闭自己
    void dismissMyDialog();

}
