/*
 * Collects a phone number and an SMS code and asks W43BindingPhonePresenter to bind them, with the
 * presenter answering through the IW43BindingPhoneView callbacks. Tapping the get-code button with
 * a valid number sends the captcha request and at once starts the CodeCountDown, so a failure
 * report has to cancel it to re-enable the button. A successful bind shows a toast and dismisses,
 * and every dismissal cancels the countdown.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.binding.presenter.W43BindingPhonePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.iview.IW43BindingPhoneView;

/**
 * @Description: 手机号绑定弹框，从账号页（BINDINGPHONE_ACCOUNT）或登录后的绑定提示（BINDINGPHONE_LOGIN）打开
 */
public class W43BindingPhoneDialog extends BaseDialog<W43BindingPhonePresenter> implements IW43BindingPhoneView, View.OnClickListener {

    /**
     * Opening source, compared only with BINDINGPHONE_LOGIN to decide whether the hint line is
     * shown.
     */
    private int type;
    private CustomEditText etPhone;
    private CustomEditText etSendCode;
    private TextView tvGetCode;
    private CodeCountDown codeCountDown;

    /**
     * @param type W43Constant.BINDINGPHONE_ACCOUNT 或 BINDINGPHONE_LOGIN
     */
    public W43BindingPhoneDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected W43BindingPhonePresenter obtainPresenter() {
        return new W43BindingPhonePresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_binding_phone";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("绑定手机");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        TextView tvHint = findViewById(ResourceUtil.getId(mActivity, "w43_tv_hint"));
        // The prompt after login says why it opened; from the account page the title is enough.
        if (type == W43Constant.BINDINGPHONE_LOGIN) {
            tvHint.setText("为了您的账号安全，请绑定手机号");
            tvHint.setVisibility(View.VISIBLE);
        }

        etPhone = findViewById(ResourceUtil.getId(mActivity, "w43_et_phone"));
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etSendCode = findViewById(ResourceUtil.getId(mActivity, "w43_et_send_code"));
        etSendCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        setCustomEditText(etPhone, "", "请输入手机号码", true);
        setCustomEditText(etSendCode, "", "请输入验证码", true);

        // The get-code button sits inside the code input field's own layout, so it is looked up
        // there rather than in the dialog.
        tvGetCode = etSendCode.findViewById(ResourceUtil.getId(mActivity, "w43_tv_btn"));
        tvGetCode.setText("获取验证码");
        tvGetCode.setVisibility(View.VISIBLE);
        tvGetCode.setOnClickListener(this);
        codeCountDown = new CodeCountDown(tvGetCode);

        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch compares the clicked view's id with an id resolved by name at click time.
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_tv_btn")) {
            String phone = etPhone.getContent();
            if (ValidatorUtil.checkPhone(phone)) {
                // The countdown starts without waiting for the reply; onSendCaptchaFailure undoes
                // it if the request fails.
                presenter.sendCaptcha(phone, W43Constant.VERIFY_BINDING);
                codeCountDown.start();
            }
        }
        if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String phone = etPhone.getContent();
            String sendCode = etSendCode.getContent();
            // The bind request goes out only when the validator accepts both phone and code;
            // otherwise the click does nothing more here.
            if (ValidatorUtil.checkBindingPhone(phone, sendCode)) {
                presenter.mobileBind(phone, sendCode);
            }
        }
    }

    @Override
    public void onSendCaptchaFailure() {
        codeCountDown.cancel();
    }

    @Override
    public void onMobileBind() {
        showLongToast("绑定成功");
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the timer on close so it no longer updates this dialog's button, and leaves the
        // button in its default state for any later showing.
        codeCountDown.cancel();
    }
}
