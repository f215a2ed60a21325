package com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

import java.util.List;

/**
 * View contract for the payment dialog; the presenter pushes pay options, the order id and the
 * close request through it.
 */
public interface IW43PayView extends IBaseView {

    // 显示支付方式
    void onPayOption(List<String> payList);

    // 显示订单信息，包括：订单号
    void onPayOrder(String payUrl);

    // 关闭自己
    void dismissMyDialog();

}
