/*
 * Runs the first forgot-password step, where the user enters an account name. On confirm, the name
 * is checked with ValidatorUtil.checkMobileResetPwd, and W43ForgotPwdPresenter1.phoneForget is
 * called with FORGOT_USERNANE only if the check passes. The presenter answers through
 * onMobileResetPwd with a phone value, which moves W43ForgotPwdActivity to step 2 and posts a
 * ForgotPwdPhoneEvent carrying that phone and the entered name. newInstance hands out one shared
 * fragment object.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.ForgotPwdPhoneEvent;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43ForgotPwdPresenter1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView1;

import org.greenrobot.eventbus.EventBus;

public class W43ForgotPwdFragment1 extends BaseFragment<W43ForgotPwdPresenter1>
        implements IW43ForgotPwdView1, View.OnClickListener {

    /**
     * Cached single instance; once created, newInstance returns this same object on every later
     * call.
     */
    private static W43ForgotPwdFragment1 instance;

    public static W43ForgotPwdFragment1 newInstance() {
        if (instance == null) {
            instance = new W43ForgotPwdFragment1();
        }
        return instance;
    }

    private CustomEditText cetAccount;
    /**
     * Saved on confirm so that onMobileResetPwd can put it into the event later.
     */
    private String username;

    @Override
    protected W43ForgotPwdPresenter1 obtainPresenter() {
        return new W43ForgotPwdPresenter1(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_forgot_pwd1";
    }

    @Override
    protected void subOnCreate(View view) {
        cetAccount = (CustomEditText) view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_account"));
        TextView tvConfirm = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_confirm"));
        tvConfirm.setOnClickListener(this);
        cetAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        cetAccount.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");

        ImageView deleteAccount =
                (ImageView) cetAccount.findViewById(ResourceUtil.getId(getActivity(), "w43_delete_text"));
        // The delete icon is looked up inside the CustomEditText and clears its content when
        // tapped.
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cetAccount.setContent("");
            }
        });

        setCustomEditText(cetAccount, "", "请输入用户名 (账号)", true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(getActivity(), "w43_tv_confirm")) {
            username = cetAccount.getContent();
            // No request is made when the check fails.
            if (ValidatorUtil.checkMobileResetPwd(username)) {
                presenter.phoneForget(W43Constant.FORGOT_USERNANE, username);
            }
        }
    }

    @Override
    public void onMobileResetPwd(String phone) {
        ((W43ForgotPwdActivity) getActivity()).setViewData(2, phone);
        // The event gets 0 as its first argument, along with the phone from the presenter and the
        // username saved on confirm.
        EventBus.getDefault().post(new ForgotPwdPhoneEvent(0, phone, username));
    }

}
