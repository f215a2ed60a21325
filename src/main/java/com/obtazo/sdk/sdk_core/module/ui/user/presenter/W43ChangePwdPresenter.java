/*
 * Connects a password-change view to its model. resetPwd shows loading and forwards both
 * passwords; the callback hides loading, notifies the view only when the code is 200, and then
 * shows the message. onDestroyModel releases the model and nulls the field, so resetPwd must not
 * be called after it.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43ChangePwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ChangePwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43ChangePwdPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43ChangePwdView;

public class W43ChangePwdPresenter extends BasePresenter<IW43ChangePwdView> implements IW43ChangePwdPresenter {
    private W43ChangePwdModel changePwdModel;

    public W43ChangePwdPresenter(IW43ChangePwdView view) {
        super(view);
        if (changePwdModel == null) {
            changePwdModel = new W43ChangePwdModel();
        }
    }

    @Override
    public void resetPwd(String oldPwd, String newPwd) {
        iView.showLoading();
        changePwdModel.mResetPwd(oldPwd, newPwd, new IW43ChangePwdModel.OnChangePwdListener() {
            @Override
            public void onChangePwdCallback(int code, String msg) {
                iView.hideLoading();
                if (code == 200) {
                    iView.onResetPwd(msg);
                }
                // Runs for success and failure alike. A code-200 response therefore both triggers
                // onResetPwd and shows the server message as a toast.
                iView.showLongToast(msg);
            }
        });
    }

    @Override
    protected void onDestroyModel() {
        if (changePwdModel != null) {
            changePwdModel.onDestroyMode();
            changePwdModel = null;
        }
    }

}
