/*
 * Contract for the payment model: one request lists payment options, one places an order, and both
 * reply through a shared listener.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel;

import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

import java.util.List;

public interface IW43PayModel {

    void mPayOption(String game_sid, String amount, OnPayListener listener);

    void mPayOrder(PayInfoEntity payInfo, String pay_type, OnPayListener listener);

    /**
     * code 200 signals success. Other codes carry a message, and the list or bean is null.
     */
    interface OnPayListener{
        void onPayOptionCallback(int code, String msg, List<String> list);
        void onPayOrderCallback(int code, String msg, PayOrderBean bean);
    }

}
