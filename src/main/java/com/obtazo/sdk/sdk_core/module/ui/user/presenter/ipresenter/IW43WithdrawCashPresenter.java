/*
 * Declares the cash-withdrawal actions: loading the withdrawal list and applying to withdraw an
 * amount passed as text.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43WithdrawCashPresenter {
    /**
     * 提现列表接口
     */
    void redBagCash();
    /**
     * 提现申请接口
     */
    void withdrawCash(String money);
}
