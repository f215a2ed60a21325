/*
 * Shows the user-agreement and privacy consent popup. Accepting stores the "agreement_guidance"
 * flag, notifies the listener and closes the popup. Declining opens a confirmation that, if
 * accepted, exits the SDK, finishes the activity and kills the process. The two agreement links
 * open full-screen web dialogs over the popup without closing it. Views are found by resource name
 * through ResourceUtil, and onClick compares the clicked id against those same names.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;

public class W43AgreementPopupDialog extends BaseDialog implements View.OnClickListener {

    private OnAgreementPopupListener listener;

    public W43AgreementPopupDialog(Activity activity, OnAgreementPopupListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        // No presenter: the dialog does its work directly in onClick.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_agreement_popup";
    }

    @Override
    protected void subOnCreate() {
        init();
    }

    private void init() {
        // All four views use this dialog as their click listener, so onClick is the single
        // dispatch point.
        TextView tv_left = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_left"));
        TextView tv_right = findViewById(ResourceUtil.getId(mActivity, "w43_right"));
        TextView tv_user_agree = findViewById(ResourceUtil.getId(mActivity, "w43_user_agree"));
        TextView tv_privacy_agree = findViewById(ResourceUtil.getId(mActivity, "w43_privacy_agree"));

        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_user_agree.setOnClickListener(this);
        tv_privacy_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, but each view has one id, so a click runs at most one
        // branch.
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_tv_left")) {
            // Declining does not close the popup; the confirmation's left button exits, and its
            // right button only closes the confirmation.
            CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
            builder.setTitle("温馨提示");
            builder.setContent(Html.fromHtml("　　不授权同意<font color=\"#ffab21\">《用户协议》</font>和<font color=\"#ffab21\">《隐私政策》</font>将无法进行游戏<br/>　　是否确认<font color=\"#FA4C31\">取消授权并退出游戏</font>"));
            builder.setLeftcontent("取消授权").setRightcontent("我再想想");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The SDK is told to exit first, then the activity finishes and
                            // killProcess ends the whole process.
                            ServerApi.getInstance().exitSDK();
                            dialog.dismiss();
                            mActivity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setRightListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            builder.setRightColor(Color.TRANSPARENT);
            builder.create().show();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_right")) {
            // Consent is saved before the listener is notified and before the popup is dismissed.
            SpHelperUtil.putBoolean("agreement_guidance", true);
            if (listener != null) {
                listener.onAgreementPopupCallback();
            }
            dismiss();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_user_agree")) {
            // Opens over the popup, which stays shown, so the user comes back to it after reading.
            new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), HttpConstant.REGIST_AGREE_URL, true).show();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_privacy_agree")) {
            new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), HttpConstant.PRIVACY_AGREE_URL, true).show();

        }
    }

    /**
     * Called once consent is given, after the flag is saved and before the popup closes.
     */
    public interface OnAgreementPopupListener {
        void onAgreementPopupCallback();
    }
}
