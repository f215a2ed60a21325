/*
 * Connects the payment view to W43PayModel. Each request shows a loading indicator, and the shared
 * listener hides it when the model answers. The listener passes results to the view and shows
 * failures as a long toast. The PayInfoEntity from the latest payOrder call is kept so the order
 * callback can report its amount.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.W43PayModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel.IW43PayModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.presenter.ipresenter.IW43PayPresenter;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew.IW43PayView;

import java.util.List;

public class W43PayPresenter extends BasePresenter<IW43PayView> implements IW43PayPresenter {

    private W43PayModel w43PayModel;
    private PayInfoEntity payInfo;

    /**
     * The model is created once per presenter, and onDestroyModel later releases it.
     */
    public W43PayPresenter(IW43PayView self) {
        super(self);
        if (w43PayModel == null) {
            w43PayModel = new W43PayModel();
        }
    }

    @Override
    public void payOption(String game_sid, String amount) {
        iView.showLoading();
        w43PayModel.mPayOption(game_sid, amount, onPayListener);
    }

    @Override
    public void payOrder(PayInfoEntity payInfo, String pay_type) {
        // Stored so that onPayOrderCallback can report payInfo.amount once the order id is known.
        // A newer payOrder call replaces it.
        this.payInfo = payInfo;
        iView.showLoading();
        w43PayModel.mPayOrder(payInfo, pay_type, onPayListener);

    }

    private IW43PayModel.OnPayListener onPayListener = new IW43PayModel.OnPayListener() {
        @Override
        public void onPayOptionCallback(int code, String msg, List<String> list) {
            iView.hideLoading();
            // The view is always notified, even on failure, in which case the list is null. The
            // toast is added only for non-200 codes.
            iView.onPayOption(list);
            if (code != 200) {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onPayOrderCallback(int code, String msg, PayOrderBean dataBean) {
            iView.hideLoading();
            if (code == 200) {
                iView.onPayOrder(dataBean.getPay_url());
                // Reports the server-assigned order id together with the amount from the stored
                // PayInfoEntity.
                ServerApi.getInstance().sdkOnOrderResult(dataBean.getOrder_id(),payInfo.amount);
            } else {
                iView.showLongToast(msg);
            }
        }
    };

    @Override
    protected void onDestroyModel() {
        // Lets the model release its subscriptions, then drops the reference.
        if (w43PayModel != null) {
            w43PayModel.onDestroyMode();
            w43PayModel = null;
        }
    }
}
