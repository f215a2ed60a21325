/*
 * Hosts the login pages in its root FrameLayout. On create it binds ViewStackManager to itself and
 * pushes either the fast-login page or the mix page, according to the type set before show().
 * Pages navigate through the manager, and callBackFinish() both closes the dialog and releases the
 * manager's references.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.login.view.ViewStackManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.W43FastLoginView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.W43LoginMixView;

/**
 * 登录弹框：ServerApi.doLogin 打开，页面由 ViewStackManager 管理
 */
public class W43LoginDialog extends BaseDialog {

    /**
     * 是否混合登录（手机/账号/注册在同一页），目前只有混合模式
     */
    public boolean isLoginMix = true;

    /**
     * W43Constant.LOGIN_TYPE_FAST 快速登录，LOGIN_TYPE_ACC 账号登录，LOGIN_TYPE_REGISTR 注册
     */
    private int type = W43Constant.LOGIN_TYPE_ACC;

    private W43LoginMixView loginMixView;

    public W43LoginDialog(Activity activity) {
        super(activity);
    }

    /**
     * 打开时的页面，show()之前调用
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        // This dialog has no presenter of its own; it only hosts pages.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_login";
    }

    @Override
    protected void subOnCreate() {
        FrameLayout root = findViewById(ResourceUtil.getId(mActivity, "w43_login_root"));
        // The pages find this dialog through the manager, so it is set before any page is built.
        ViewStackManager.getInstance().init(this, root);
        if (type == W43Constant.LOGIN_TYPE_FAST) {
            ViewStackManager.getInstance().addView(new W43FastLoginView(mActivity));
        } else {
            ViewStackManager.getInstance().addView(getW43LoginMixView(type));
        }
    }

    /**
     * 混合登录页，切到对应的标签
     *
     * @param type 1手机登录，2账号登录，3注册
     */
    public W43LoginMixView getW43LoginMixView(int type) {
        // One mix page is built lazily and reused, so later calls only switch its tab; the
        // manager's parent check lets the same instance be pushed again.
        if (loginMixView == null) {
            loginMixView = new W43LoginMixView(mActivity);
        }
        loginMixView.switchUI(type);
        return loginMixView;
    }

    /**
     * 结果已交给ServerApi后关闭弹框
     */
    public void callBackFinish() {
        dismiss();
        // Cleared after dismiss so the singleton no longer holds this dialog and its container.
        ViewStackManager.getInstance().clear();
    }
}
