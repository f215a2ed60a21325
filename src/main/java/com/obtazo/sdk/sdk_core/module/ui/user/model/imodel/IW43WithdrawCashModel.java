/*
 * Declares a request that yields an ordered map of string pairs and a withdrawal request for an
 * amount given as a string. One listener receives both outcomes with a code and message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

import java.util.LinkedHashMap;

/**
 * 提现数据请求接口类
 */

public interface IW43WithdrawCashModel {

    void mRedBagCash(OnWithdrawCashListener withdrawCashListener);

    void mWithdrawCash(String money, OnWithdrawCashListener withdrawCashListener);

    interface OnWithdrawCashListener {
        void onRedBagCashCallback(int code, String msg, LinkedHashMap<String, String> map);

        void onWithdrawCashCallback(int code, String msg);
    }

}
