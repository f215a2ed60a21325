/*
 * Runs the third step of password recovery by phone: a screen with a verification-code field and
 * two new-password fields. A ForgotPwdPhoneEvent with code 0, delivered on the main thread,
 * supplies the phone and username, shows the masked number and starts the 60-second resend
 * countdown. The get-code button asks the presenter to send a captcha and restarts the countdown.
 * A send failure or destruction of the fragment stops the countdown and re-enables the button.
 * Confirm validates the three fields and asks the presenter to reset the password; the success
 * callback logs out, starts login again and closes the activity.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.ForgotPwdPhoneEvent;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43ForgotPwdPresenter3;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView3;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class W43ForgotPwdFragment3 extends BaseFragment<W43ForgotPwdPresenter3> implements IW43ForgotPwdView3 ,View.OnClickListener{

    private ImageView deleteSendCode;
    private CountDownTimer timer;
    /**
     * Seconds shown on the button. startCodeTimer sets it to 60 and each tick lowers it by one;
     * the timer's own millisUntilFinished is not used for the label.
     */
    private int second;
    private TextView tvGetCode;
    private CustomEditText etSendCode;
    private TextView w43TvHint1;
    private TextView w43TvHint2;
    private TextView w43TvConfirm;
    /**
     * phone and username stay null until a ForgotPwdPhoneEvent with code 0 arrives; the get-code
     * and confirm actions read them.
     */
    private String phone;
    private String username;

    private CustomEditText etNewPwd;

    private CheckBox cbNewPassword;

    private ImageView deleteNewPwd;

    private CustomEditText etVerifiPwd;

    private CheckBox cbVerifiPassword;

    private ImageView deleteVerifiPwd;

    private static W43ForgotPwdFragment3 instance;

    /**
     * Once an instance exists, every call returns that same instance, so all callers share one
     * fragment and its field values.
     */
    public static W43ForgotPwdFragment3 newInstance() {
        if (instance == null)   instance = new W43ForgotPwdFragment3();
        return instance;
    }

    @Override
    protected W43ForgotPwdPresenter3 obtainPresenter() {
        return new W43ForgotPwdPresenter3(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_forgot_pwd3";
    }

    @Override
    protected void subOnCreate(View view) {
        w43TvHint1 = view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_hint1"));
        w43TvHint2 = view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_hint2"));
        w43TvConfirm = view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_confirm"));
        w43TvConfirm.setOnClickListener(this);
        w43TvHint2.setText("收不到验证码? 请联系客服! ");

        //验证码
        etSendCode = view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_send_code"));
        etSendCode.setInputType(InputType.TYPE_CLASS_TEXT);
        // Limits input to ASCII digits, letters and the characters @ . _ -; both password fields
        // use the same set.
        etSendCode.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
        deleteSendCode = etSendCode.findViewById(ResourceUtil.getId(getActivity(), "w43_delete_text"));
        deleteSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSendCode.setContent("");
            }
        });

        tvGetCode = etSendCode.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_btn"));
        tvGetCode.setText("获取验证码");
        tvGetCode.setVisibility(View.VISIBLE);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhone gates the request, so the button does nothing before the event has
                // set phone, or while phone fails validation.
                if (ValidatorUtil.checkPhone(phone)) {
                    presenter.sendCaptcha(phone,W43Constant.VERIFY_FORGET);
                    startCodeTimer();
                }
            }
        });


        //新密码
        etNewPwd = view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_new_pwd"));
        etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        etNewPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
        cbNewPassword = etNewPwd.findViewById(ResourceUtil.getId(getActivity(), "w43_et_eye"));
        cbNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewPwd.setContentToPwd(cbNewPassword.isChecked());
            }
        });
        deleteNewPwd = etNewPwd.findViewById(ResourceUtil.getId(getActivity(), "w43_delete_text"));
        deleteNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNewPwd.setContent("");
            }
        });
        etNewPwd.showEyeCheckBox();
        // Syncs the masking with the checkbox's initial state; after that, each click on the
        // checkbox updates it.
        etNewPwd.setContentToPwd(cbNewPassword.isChecked());


        //新密码验证
        etVerifiPwd = view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_verifi_pwd"));
        etVerifiPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        etVerifiPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
        cbVerifiPassword = etVerifiPwd.findViewById(ResourceUtil.getId(getActivity(), "w43_et_eye"));
        cbVerifiPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVerifiPwd.setContentToPwd(cbVerifiPassword.isChecked());
            }
        });
        deleteVerifiPwd = etVerifiPwd.findViewById(ResourceUtil.getId(getActivity(), "w43_delete_text"));
        deleteVerifiPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etVerifiPwd.setContent("");
            }
        });
        etVerifiPwd.showEyeCheckBox();
        etVerifiPwd.setContentToPwd(cbVerifiPassword.isChecked());


        // Gives each of the three fields empty content and its own hint text: enter code, enter
        // new password, and enter the new password again.
        setCustomEditText(etSendCode,"","请输入验证码", true);
        setCustomEditText(etNewPwd,"","请输入新密码", true);
        setCustomEditText(etVerifiPwd,"","请再次输入新密码", true);
    }

    /**
     * Puts the button into its disabled countdown state and starts or restarts a single timer. The
     * timer object is built once and reused until cancle clears it.
     */
    private void startCodeTimer() {
        second = 60;
        tvGetCode.setEnabled(false);
        tvGetCode.setText("等待60s");
        tvGetCode.setTextColor(Color.parseColor("#F44336"));
        if (null == timer) {
            // Sixty one-second ticks: after n ticks the label reads wait (60 - n)s. onFinish
            // re-enables the button with the send-code label and dark text.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    second--;
                    tvGetCode.setText("等待"+second+"s");
                }

                @Override
                public void onFinish() {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("发送验证码");
                    tvGetCode.setTextColor(Color.parseColor("#333333"));
                }
            };
        }
        // A running timer is cancelled before it starts again from 60 seconds, so only one tick
        // chain runs; second is reset to 60 above to match.
        timer.cancel();
        timer.start();
    }

    @Override
    public void onSendCaptchaFailure() {
        // Stops the countdown at once so the user can request another code.
        cancle();
    }

    @Override
    public void onResetPwd(String msg) {
        // Logout runs first and receives msg, then login starts, and the activity closes last.
        ServerApi.getInstance().doLogout(AppInfo.getInstance().getActivity(), msg);
        ServerApi.getInstance().doLogin(AppInfo.getInstance().getActivity());
        ((W43ForgotPwdActivity)getActivity()).finishActivity();
    }

    @Override
    public void onDestroyFragment() {
        cancle();
    }

    /**
     * Cancels and drops the timer so the next startCodeTimer builds a new one, then restores the
     * button's enabled state, label and colour. Each step is null-checked, so this can run before
     * subOnCreate or run twice.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tvGetCode != null) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
            tvGetCode.setTextColor(Color.parseColor("#333333"));
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are resolved by resource name at runtime, so the clicked view is matched against the
        // looked-up confirm id.
        if (id == ResourceUtil.getId(getActivity(), "w43_tv_confirm")) {
            String sendCode = etSendCode.getContent();
            String newPwd = etNewPwd.getContent();
            String verifiPwd = etVerifiPwd.getContent();
            if(ValidatorUtil.checkMobileResetPwd(sendCode,newPwd,verifiPwd)) {
                // The reset request uses the username from the event, not the phone, together with
                // the entered code and the new password.
                presenter.phoneForget(W43Constant.FORGOT_PASSWORD, username, sendCode, newPwd);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForgotPwdPhoneEvent event) {
        // The exact class comparison ignores subclasses of ForgotPwdPhoneEvent. Any code other
        // than 0 leaves the screen unchanged.
        if (event.getClass() == ForgotPwdPhoneEvent.class) {
            if (event.getCode() == 0) {
                phone = event.getPhone();
                String firstPhone = phone.substring(0, 3);
                String endPhone = phone.substring(phone.length() - 4, phone.length());
                // Keeps the first three and the last four characters, so 13812345678 becomes
                // 138****5678.
                String maskedPhone = firstPhone + "****" +endPhone;
                username = event.getUsername();
                w43TvHint1.setText("已经给" + maskedPhone +"号码发送一条验证码信息");
                // Starts the countdown as soon as the event arrives, because the hint already
                // tells the user a code was sent to this number.
                startCodeTimer();
            }
        }
    }
}
