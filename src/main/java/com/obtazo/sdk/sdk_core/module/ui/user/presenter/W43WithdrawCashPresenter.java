/*
 * Handles withdrawal. redBagCash loads an ordered map of string pairs for the view, and
 * withdrawCash submits an amount given as a string. Both show loading and route results through
 * one shared listener, which hides loading and then forwards success on code 200 or shows the
 * server message as a toast. This class does not check the amount before sending it.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43WithdrawCashModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43WithdrawCashModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43WithdrawCashPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43WithdrawCashView;

import java.util.LinkedHashMap;

public class W43WithdrawCashPresenter extends BasePresenter<IW43WithdrawCashView> implements IW43WithdrawCashPresenter {
    private W43WithdrawCashModel withdrawCashModel;

    /**
     * A single instance is passed to both model requests, so each callback only handles its own
     * result and neither depends on which request started it.
     */
    IW43WithdrawCashModel.OnWithdrawCashListener listener = new IW43WithdrawCashModel.OnWithdrawCashListener() {
        @Override
        public void onRedBagCashCallback(int code, String msg, LinkedHashMap<String, String> cashMap) {
            iView.hideLoading();
            if (code == 200) {
                // As a LinkedHashMap, the map keeps insertion order, so the view sees entries in
                // the order the model added them.
                iView.onRedBagCashSuccess(cashMap);
            } else {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onWithdrawCashCallback(int code, String msg) {
            iView.hideLoading();
            if (code == 200) {
                // On success the view callback runs first. A fixed toast confirming the submission
                // then follows instead of the server message.
                iView.onWithdrawCashSuccess();
                iView.showLongToast("提现提交成功!");
            } else {
                iView.showLongToast(msg);
            }
        }
    };

    public W43WithdrawCashPresenter(IBaseView view) {
        super(view);
        if (withdrawCashModel == null) {
            withdrawCashModel = new W43WithdrawCashModel();
        }
    }

    @Override
    public void redBagCash() {
        iView.showLoading();
        withdrawCashModel.mRedBagCash(listener);
    }

    @Override
    public void withdrawCash(String money) {
        iView.showLoading();
        withdrawCashModel.mWithdrawCash(money, listener);
    }

    @Override
    protected void onDestroyModel() {
        if (withdrawCashModel != null) {
            withdrawCashModel.onDestroyMode();
            withdrawCashModel = null;
        }
    }
}
