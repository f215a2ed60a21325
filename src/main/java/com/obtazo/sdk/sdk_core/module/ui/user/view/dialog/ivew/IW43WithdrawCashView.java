/*
 * Callbacks for cash withdrawal: one receives an ordered string-to-string map, the other signals
 * plain success.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

import java.util.LinkedHashMap;

public interface IW43WithdrawCashView extends IBaseView {

    void onRedBagCashSuccess(LinkedHashMap<String, String> map);

    void onWithdrawCashSuccess();
}
