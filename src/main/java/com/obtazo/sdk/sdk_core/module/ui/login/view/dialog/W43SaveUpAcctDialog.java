/*
 * Shows a one-button dialog with a title and a text block taken from the constructor, and reports
 * its closing through an optional callback. subOnCreate sets the title and the prompt text and
 * wires the OK button to dismiss; onDismiss then runs the base handling followed by the callback.
 * There is no presenter, so obtainPresenter returns null.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * 注册成功后显示新账号与密码，提醒用户保存；关闭时回调 DismissListener
 */
public class W43SaveUpAcctDialog extends BaseDialog {

    private final String mTitle;
    private final String mMessage;
    /**
     * Read only inside onDismiss, so it can be set or replaced at any point before the dialog
     * closes; null means closing runs no callback.
     */
    private DismissListener dismissListener;

    /**
     * @param activity 上下文
     * @param type     弹框类型，目前只有 0（注册后保存账号）
     * @param title    标题（游戏名）
     * @param message  账号与密码
     */
    public W43SaveUpAcctDialog(Activity activity, int type, String title, String message) {
        super(activity);
        this.mTitle = title;
        this.mMessage = message;
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_save_up_acct";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr(mTitle);
        TextView tvPrompt = findViewById(ResourceUtil.getId(mActivity, "w43_tv_prompt"));
        tvPrompt.setText(mMessage);
        findViewById(ResourceUtil.getId(mActivity, "w43_btn_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置关闭监听（可在show()之后调用）
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base dismissal handling runs first, then the callback fires each time onDismiss is
        // called.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
