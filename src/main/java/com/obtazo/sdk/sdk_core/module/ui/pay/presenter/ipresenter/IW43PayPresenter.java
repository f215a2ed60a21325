/*
 * Presenter contract for the payment screen: fetch options, then place an order.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.presenter.ipresenter;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

public interface IW43PayPresenter {
    void payOption(String game_sid, String amount);
    void payOrder(PayInfoEntity payInfo,String pay_type);
}
