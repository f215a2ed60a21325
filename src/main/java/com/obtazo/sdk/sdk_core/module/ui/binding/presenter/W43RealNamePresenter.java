/*
 * Drives the real-name screen. It shows loading, passes the name and ID number to
 * W43RealNameModel, and on the answer hides loading and either gives the adult flag to the view or
 * shows the message. After updating the view it reports the code, message and adult flag to
 * ServerApi for every outcome. onDestroyModel releases the model and clears its field.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43RealNameModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43RealNameModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.presenter.ipresenter.IW43RealNamePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.iview.IW43RealNameView;

/**
 * @Description: 实名认证绑定页面 Presenter
 */
public class W43RealNamePresenter extends BasePresenter<IW43RealNameView> implements IW43RealNamePresenter {

    private W43RealNameModel realNameModel;

    public W43RealNamePresenter(IW43RealNameView iView) {
        super(iView);
        // The field has no initializer, so the model is always created here.
        if (realNameModel == null) {
            realNameModel = new W43RealNameModel();
        }
    }

    @Override
    public void realName(String real_name, String identity_card) {

        iView.showLoading();
        realNameModel.mRealName(real_name,identity_card, new IW43RealNameModel.OnRealNameListener() {
            @Override
            public void onRealNameCallback(int code, String msg, boolean isAdult) {
                iView.hideLoading();
                if (code == 200) {
                    // isAdult is false when the reply's "data" lacks "is_adult".
                    iView.onRealName(isAdult);
                } else {
                    // The report below runs after the view is updated; for failure codes isAdult
                    // is false, because the model passes false on every failure path.
                    iView.showLongToast(msg);
                }
                // 无论成功与否都上报实名结果
                ServerApi.getInstance().sdkOnRealNameResult(code, msg, isAdult);
            }
        });

    }

    @Override
    protected void onDestroyModel() {
        // After this, realName must not be called, because the model field is null.
        if (realNameModel != null) {
            realNameModel.onDestroyMode();
            realNameModel = null;
        }
    }
}
