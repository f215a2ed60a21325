/*
 * Changes the account's phone number: the SMS code is requested for the number held in
 * LoginControlInfo, and confirm sends that current number to W43ChangePhonePresenter together with
 * the new number typed twice and the code. The current number is shown masked at the top. As in
 * the binding dialog, the CodeCountDown starts as soon as the code is requested, is cancelled by
 * onSendCaptchaFailure, and is cancelled again on every dismissal. Success arrives through
 * onMobileBind, which shows a toast and closes the dialog.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.presenter.W43ChangePhonePresenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.iview.IW43ChangePhoneView;

/**
 * @Description: 更换手机号弹框。验证码发到当前绑定的手机号，确认时一并提交新号码
 */
public class W43ChangePhoneDialog extends BaseDialog<W43ChangePhonePresenter> implements IW43ChangePhoneView, View.OnClickListener {

    private CustomEditText etNewPhone;
    /**
     * Second entry of the new number, passed to the validator and to the presenter beside the
     * first.
     */
    private CustomEditText etRepeatNewPhone;
    private CustomEditText etSendCode;
    private TextView tvGetCode;
    private CodeCountDown codeCountDown;

    public W43ChangePhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected W43ChangePhonePresenter obtainPresenter() {
        return new W43ChangePhonePresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_change_phone";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("更换手机号");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        // 当前手机号，中间四位隐藏，如 138****5678
        String phone = LoginControlInfo.getInstance().getPhone();
        // Keeps the first three characters and everything from the eighth on; an empty or null
        // stored phone shows nothing after the label.
        String maskPhone = TextUtils.isEmpty(phone) ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
        TextView tvPhone = findViewById(ResourceUtil.getId(mActivity, "w43_tv_phone"));
        tvPhone.setText("当前手机号: " + maskPhone);

        etNewPhone = findViewById(ResourceUtil.getId(mActivity, "w43_et_new_phone"));
        etNewPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etRepeatNewPhone = findViewById(ResourceUtil.getId(mActivity, "w43_et_repeat_new_phone"));
        etRepeatNewPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etSendCode = findViewById(ResourceUtil.getId(mActivity, "w43_et_send_code"));
        etSendCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        setCustomEditText(etNewPhone, "", "请输入新手机号码", true);
        setCustomEditText(etRepeatNewPhone, "", "请再次输入新手机号码", true);
        setCustomEditText(etSendCode, "", "请输入当前手机收到的验证码", true);

        // The same button embedded in the code field as in the binding dialog, so it is looked up
        // inside the field.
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
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        }
        // No typed number is checked here, since the code goes to the stored phone rather than to
        // the new one.
        if (id == ResourceUtil.getId(mActivity, "w43_tv_btn")) {
            // The model sends the current phone as "phone", so the code goes to that number.
            presenter.sendCaptcha(LoginControlInfo.getInstance().getPhone(), W43Constant.VERIFY_CHANGE);
            codeCountDown.start();
        }
        if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String newPhone = etNewPhone.getContent();
            String repeatNewPhone = etRepeatNewPhone.getContent();
            String sendCode = etSendCode.getContent();
            // The validator gets both copies of the new number and the code; the presenter then
            // also gets the current number as its first argument, read again from
            // LoginControlInfo.
            if (ValidatorUtil.checkChangePhone(newPhone, repeatNewPhone, sendCode)) {
                presenter.changePhone(LoginControlInfo.getInstance().getPhone(), newPhone, repeatNewPhone, sendCode);
            }
        }
    }

    @Override
    public void onSendCaptchaFailure() {
        codeCountDown.cancel();
    }

    @Override
    public void onMobileBind() {
        showLongToast("更换手机号成功");
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling on dismissal stops the one-second ticks from writing to a closed dialog's
        // button.
        codeCountDown.cancel();
    }
}
