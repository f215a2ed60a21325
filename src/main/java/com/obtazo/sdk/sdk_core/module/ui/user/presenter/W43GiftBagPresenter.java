/*
 * Presents gift bags. giftBagList and giftBagFinish each show loading and call the model with the
 * same listener field. That listener's two callbacks each hide loading, then either pass data to
 * the view on code 200 or show the message as a toast. Because one listener instance serves both
 * requests, every result arrives through it, and each callback hides loading on its own.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.bean.GiftBagBean;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43GiftBagModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43GiftBagModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43GiftBagPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43GiftBagView;

import java.util.List;

public class W43GiftBagPresenter extends BasePresenter<IW43GiftBagView> implements IW43GiftBagPresenter {
    private W43GiftBagModel giftBagModel;

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * the model is created. Both request methods pass this same object.
     */
    IW43GiftBagModel.OnGiftBagListener listener = new IW43GiftBagModel.OnGiftBagListener() {
        @Override
        public void onGiftBagListCallback(int code, String msg, List<GiftBagBean> dataBean) {
            iView.hideLoading();
            if (code == 200) {
                iView.onGiftBagListList(dataBean);
            } else {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onGiftBagFinishCallback(int code, String msg, int id, String sn) {
            iView.hideLoading();
            if (code == 200) {
                iView.onGiftBagFinishList(id, sn);
            } else {
                iView.showLongToast(msg);
            }
        }
    };

    public W43GiftBagPresenter(IBaseView view) {
        super(view);
        if (giftBagModel == null) {
            giftBagModel = new W43GiftBagModel();
        }
    }

    @Override
    public void giftBagList() {
        iView.showLoading();
        giftBagModel.mGiftBagList(listener);
    }

    @Override
    public void giftBagFinish(int id) {
        iView.showLoading();
        giftBagModel.mGiftBagFinish(id, listener);
    }

    @Override
    protected void onDestroyModel() {
        if (giftBagModel != null) {
            giftBagModel.onDestroyMode();
            giftBagModel = null;
        }
    }
}
