/*
 * Runs a three-step phone password reset. A pager holds three fragments in a fixed order, and
 * viewFragment moves the pager to a step while highlighting the matching step indicators. Steps
 * change through setViewData, the public entry for switching, and init starts at step 0. Closing
 * by the back key or by the title's right button goes through onClick. When the screen was opened
 * from the change-password flow, onClick reopens the change-password dialog before it finishes the
 * activity.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseActivity;
import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.SViewPager;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43ChangePwdDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment2;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment3;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码 /忘记密码
 */
public class W43ForgotPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each step has a label and a check box. viewFragment colors and checks every indicator up to
     * the current step and greys out the rest.
     */
    private CheckBox cbUserInputName;
    private CheckBox cbSendCaptcha;
    private CheckBox cbSetPwd;
    private TextView tvSendCaptcha;
    private TextView tvUserInputName;
    private TextView tvSetPwd;
    private SViewPager mViewPager;

    /**
     * The step currently shown; typeSendCaptcha and typeSetPwd hold the matching pager indices 1
     * and 2.
     */
    private int type = 0;
    private int typeSendCaptcha = 1;
    private int typeSetPwd = 2;

    @Override
    protected BasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_activity_forgot_pwd";
    }

    @Override
    protected void subOnCreate() {
        init();
    }

    private void init(){
        setTitleStr("手机找回密码");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        tvUserInputName = (TextView) findViewById(ResourceUtil.getId(this,"w43_tv_user_input_name"));
        cbUserInputName = (CheckBox) findViewById(ResourceUtil.getId(this,"w43_cb_user_input_name"));
        tvSendCaptcha = (TextView) findViewById(ResourceUtil.getId(this,"w43_tv_send_captcha"));
        cbSendCaptcha = (CheckBox) findViewById(ResourceUtil.getId(this,"w43_cb_send_captcha"));
        tvSetPwd = (TextView) findViewById(ResourceUtil.getId(this,"w43_tv_set_pwd"));
        cbSetPwd = (CheckBox) findViewById(ResourceUtil.getId(this,"w43_cb_set_pwd"));
        mViewPager = (SViewPager) findViewById(ResourceUtil.getId(this,"w43_viewpager"));

        // The order of this list defines the step indices 0, 1 and 2 that viewFragment uses.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new W43ForgotPwdFragment1());
        fragmentList.add(new W43ForgotPwdFragment2());
        fragmentList.add(new W43ForgotPwdFragment3());
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // Starts on the first step, with only its indicator highlighted.
        viewFragment(0);
    }

    /**
     * Public entry for switching steps; id follows the same 0 to 2 numbering as viewFragment.
     */
    public void setViewData(int id, String phone) {
        viewFragment(id);
    }

    private void viewFragment(int id) {
        // Any id other than 0, 1 or 2 matches no case and leaves the indicators, type and page
        // unchanged. For example, id 1 highlights the first two steps, leaves the third grey and
        // shows page 1.
        switch (id) {
            case 0: //输入手机号码
                type = 0;
                tvUserInputName.setTextColor(Color.parseColor("#e98d36"));
                cbUserInputName.setChecked(true);
                tvSendCaptcha.setTextColor(Color.parseColor("#999999"));
                cbSendCaptcha.setChecked(false);
                tvSetPwd.setTextColor(Color.parseColor("#999999"));
                cbSetPwd.setChecked(false);
                mViewPager.setCurrentItem(0);
                break;
            case 1: //发送短信验证码
                type = typeSendCaptcha;
                tvUserInputName.setTextColor(Color.parseColor("#e98d36"));
                cbUserInputName.setChecked(true);
                tvSendCaptcha.setTextColor(Color.parseColor("#e98d36"));
                cbSendCaptcha.setChecked(true);
                tvSetPwd.setTextColor(Color.parseColor("#999999"));
                cbSetPwd.setChecked(false);
                mViewPager.setCurrentItem(1);
                break;
            case 2://重置密码
                type = typeSetPwd;
                tvUserInputName.setTextColor(Color.parseColor("#e98d36"));
                cbUserInputName.setChecked(true);
                tvSendCaptcha.setTextColor(Color.parseColor("#e98d36"));
                cbSendCaptcha.setChecked(true);
                tvSetPwd.setTextColor(Color.parseColor("#e98d36"));
                cbSetPwd.setChecked(true);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back reuses the title's right-button click, so both exits share the dialog check in
        // onClick.
        getLlTitleRight().callOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(this,"w43_ll_title_right")) {
            // The "from" extra defaults to -1, so without it only finish runs. When it equals
            // FORGOT_CHANGE_PWD, the dialog opens on the activity held by AppInfo rather than on
            // this one, which finishes right after.
            if (getIntent().getIntExtra("from", -1) == W43Constant.FORGOT_CHANGE_PWD) {
                new W43ChangePwdDialog(AppInfo.getInstance().getActivity()).show();
            }
            finish();
        }
    }

    /**
     * Finishes the activity without the change-password dialog check that the close button
     * performs.
     */
    public void finishActivity() {
        finish();
    }
}
