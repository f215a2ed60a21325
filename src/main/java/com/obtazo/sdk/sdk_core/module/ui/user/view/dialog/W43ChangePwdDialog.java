/*
 * Collects the old password, the new one and its repeat, checks them with
 * ValidatorUtil.checkResetPwd and passes the old and new ones to W43ChangePwdPresenter, whose
 * result arrives in onResetPwd and closes the dialog. The title's right area also closes it, and
 * the button inside the old-password field leaves for another screen. One click handler serves all
 * three views by comparing the clicked id with ids looked up by name through ResourceUtil.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43ChangePwdPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43ChangePwdView;

/**
 * 修改密码弹框。"忘记密码"转到 W43ForgotPwdActivity（from = FORGOT_CHANGE_PWD），
 * 那边关闭时会重新打开本弹框。
 */
public class W43ChangePwdDialog extends BaseDialog<W43ChangePwdPresenter> implements IW43ChangePwdView, View.OnClickListener {

    private CustomEditText etOldPwd;
    private CustomEditText etNewPwd;
    private CustomEditText etVerifyPwd;

    public W43ChangePwdDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected W43ChangePwdPresenter obtainPresenter() {
        return new W43ChangePwdPresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_change_pwd";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("修改密码");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        etOldPwd = findViewById(ResourceUtil.getId(mActivity, "w43_et_old_pwd"));
        etNewPwd = findViewById(ResourceUtil.getId(mActivity, "w43_et_new_pwd"));
        etVerifyPwd = findViewById(ResourceUtil.getId(mActivity, "w43_et_verify_pwd"));
        etOldPwd.setPwdInputType();
        etNewPwd.setPwdInputType();
        etVerifyPwd.setPwdInputType();
        setCustomEditText(etOldPwd, "", "请输入旧密码", true);
        setCustomEditText(etNewPwd, "", "请输入新密码", true);
        setCustomEditText(etVerifyPwd, "", "请再次输入新密码", true);

        // 旧密码输入框右侧的按钮用作"忘记密码"，与登录页一致
        TextView tvForgotPwd = etOldPwd.findViewById(ResourceUtil.getId(mActivity, "w43_tv_btn"));
        tvForgotPwd.setText("忘记密码");
        tvForgotPwd.setVisibility(View.VISIBLE);
        tvForgotPwd.setOnClickListener(this);

        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checks are separate ifs, not else-ifs; each clicked view matches at most one of the
        // looked-up ids.
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
        // Only the old-password field's button gets this listener in subOnCreate, so a match here
        // comes from it even though the other fields may share the id.
        if (id == ResourceUtil.getId(mActivity, "w43_tv_btn")) {
            // Closed here; the forgot-password activity opens a new one when it closes.
            mActivity.startActivity(new Intent(AppInfo.getInstance().getActivity(), W43ForgotPwdActivity.class)
                    .putExtra("from", W43Constant.FORGOT_CHANGE_PWD));
            dismiss();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String oldPwd = etOldPwd.getContent();
            String newPwd = etNewPwd.getContent();
            String verifyPwd = etVerifyPwd.getContent();
            // A request goes out only when all three values pass; the repeated password is used
            // for the check and is not passed on.
            if (ValidatorUtil.checkResetPwd(oldPwd, newPwd, verifyPwd)) {
                presenter.resetPwd(oldPwd, newPwd);
            }
        }
    }

    /**
     * The presenter shows the message as a toast; the model has already saved the new password.
     */
    @Override
    public void onResetPwd(String msg) {
        dismiss();
    }
}
