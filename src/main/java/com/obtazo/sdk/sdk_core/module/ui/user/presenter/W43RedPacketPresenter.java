/*
 * Presents red packet data. redBagDisplay fetches a summary bean and an entry list, and
 * redBagIssue sends an id. Both show loading and report through one shared listener field whose
 * callbacks hide loading first. onDestroyModel releases and nulls the model, so neither request
 * should be made after it.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43RedPacketModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43RedPacketModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43RedPacketPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43RedPacketView;

import java.util.List;

public class W43RedPacketPresenter extends BasePresenter<IW43RedPacketView> implements IW43RedPacketPresenter {
    private W43RedPacketModel redPacketModel;

    IW43RedPacketModel.OnRedPacketListener listener = new IW43RedPacketModel.OnRedPacketListener() {
        @Override
        public void onRedBagDisplayCallback(int code, String msg, RedPacketDataBean datas, List<RedPacketListBean> list) {
            iView.hideLoading();
            // Unlike the other callbacks, display results reach the view for every code, including
            // failures. onRedBagDisplaySuccess must therefore check the code itself; a toast is
            // added only when the code is not 200.
            iView.onRedBagDisplaySuccess(code, msg, datas, list);
            if (code != 200) {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onRedBagIssueCallback(int code, String msg) {
            iView.hideLoading();
            // Issue results follow the usual pattern: the view hears only about success, and
            // failures only show the message.
            if (code == 200) {
                iView.onRedBagIssueSuccess();
            } else {
                iView.showLongToast(msg);
            }
        }
    };

    public W43RedPacketPresenter(IBaseView view) {
        super(view);
        if (redPacketModel == null) {
            redPacketModel = new W43RedPacketModel();
        }
    }

    @Override
    public void redBagDisplay() {
        iView.showLoading();
        redPacketModel.mRedBagDisplay(listener);
    }

    @Override
    public void redBagIssue(String redBagId) {
        iView.showLoading();
        redPacketModel.mRedBagIssue(redBagId, listener);
    }

    @Override
    protected void onDestroyModel() {
        if (redPacketModel != null) {
            redPacketModel.onDestroyMode();
            redPacketModel = null;
        }
    }
}
