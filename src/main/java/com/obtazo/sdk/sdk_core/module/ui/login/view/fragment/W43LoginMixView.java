/*
 * Implements the SDK's combined login screen, a FrameLayout whose bottom radio group switches one
 * shared pair of input fields between phone-code login, account/password login and registration.
 * Which tabs and extras appear depends on ConfigInfo flags read once at construction, and two
 * subscription toggles are kept in SpHelperUtil preferences. Button clicks are checked by
 * ValidatorUtil and then passed to W43LoginMixPresenter, which calls back through IW43LoginMixView
 * to show results. Loading, toasts and closing are delegated to the W43LoginDialog held by
 * ViewStackManager. Text typed on each tab is kept in per-tab buffers, so switching tabs restores
 * it.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.RandomUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.adapter.W43OptionsAdapter;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.W43LoginMixPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.ViewStackManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43LoginMixView;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 整个登陆页面
 */
public class W43LoginMixView extends FrameLayout implements View.OnClickListener, PopupWindow.OnDismissListener, IW43LoginMixView {


    /**
     * Kept so listeners and helpers can resolve resources by name through ResourceUtil; all three
     * constructors set it to the context passed in.
     */
    private Context mContext;
    /**
     * Created in setupUI; onDestroyPresenter sets it to null after a successful login or
     * registration.
     */
    private W43LoginMixPresenter presenter;
    /**
     * Shared by all three tabs: the first field holds a phone number or account name, the second
     * holds a verification code or password, depending on type.
     */
    private CustomEditText etAccount, etPwd;
    private LinearLayout llAgree, llSubscribe;
    private RadioGroup mBottomRg;
    private RadioButton mBottomRbtnPhone, mBottomRbtnAcc, mBottomRbtnRegister;
    private ViewStackManager viewStackManager;
    private ImageView historyAccount;
    private ImageView deleteAccount, deletePwd;
    private CheckBox cbPassword;
    private TextView tvAgree, tvAgreeSelect, tvGetCode;
    private PopupWindow selectPopupWindow;
    private W43OptionsAdapter optionsAdapter;
    /**
     * Popup width in pixels, copied from the account field's measured width just before the
     * history popup is built.
     */
    private int pwidth;
    private ImageView ivSubInfor, ivRebound;

    /**
     * 1手机登陆，2账号登录，3免费注册
     */
    private int type = -1;
    /**
     * Agreement checkbox state toggled by tvAgreeSelect; passed to both ValidatorUtil checks on
     * confirm.
     */
    private boolean isAgree = false;
    /**
     * Saved account/password pairs, reloaded from SpHelperUtil each time the history popup opens;
     * its length sets the popup height.
     */
    private JSONArray datas = new JSONArray();
    /**
     * Per-tab copies of field text, written by the text watchers in setVisibility and read back
     * when the user returns to that tab.
     */
    private String bufPhoneAccount, bufPhonePwd, bufAccAccount, bufAccPwd, bufRegisterAccount, bufRegisterPwd;
    private CountDownTimer timer;
    /**
     * Seconds left on the captcha countdown: set to 60 on click and decremented on each timer
     * tick.
     */
    private int second;
    private boolean isRegisterDisabled = false;
    /**
     * True unless the server config's quick_register is 1; when true, the register tab fills in
     * random credentials instead of restoring typed ones.
     */
    private boolean isQuickRegister = true;
    private boolean isSubscribe = false;
    private boolean isSubscribeInfor = false;
    private boolean isReboundInfor = false;

    /**
     * The one- and two-argument constructors both delegate here, so setupUI runs exactly once per
     * instance.
     */
    public W43LoginMixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setupUI();
    }

    public W43LoginMixView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public W43LoginMixView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * Inflates the layout only when its resource id resolves to non-zero; otherwise no views,
     * presenter or listeners are set up. The config flags are read before initSubscribe and init
     * because both use them.
     */
    private void setupUI() {
        String layout = "w43_view_login_mix";
        if (ResourceUtil.getLayoutId(mContext, layout) != 0) {
            LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, layout), this);

            if (presenter == null) {
                presenter = new W43LoginMixPresenter(this);
            }
            viewStackManager = ViewStackManager.getInstance();
            isRegisterDisabled = ConfigInfo.getInstance().getRegister_disabled() == 1;
            // Inverted on purpose: quick_register == 1 turns quick registration off. For example,
            // a config value of 0 yields isQuickRegister = true.
            isQuickRegister = !(ConfigInfo.getInstance().getQuick_register() == 1);
            isSubscribe = ConfigInfo.getInstance().getSubscribe() == 1;
            initSubscribe();
            init();
        }
    }

    /**
     * Looks up every child view and wires its listener. No tab is selected here, so type stays -1
     * until switchUI or a user tap checks a radio button.
     */
    private void init() {
        TextView tvTitle = findViewById(ResourceUtil.getId(mContext, "w43_tv_title"));
        tvTitle.setText(AppInfo.getInstance().getAppName());
        llAgree = findViewById(ResourceUtil.getId(mContext, "w43_ll_agree"));
        tvAgreeSelect = findViewById(ResourceUtil.getId(mContext, "w43_tv_agree_select"));
        tvAgree = findViewById(ResourceUtil.getId(mContext, "w43_tv_agree"));
        // Flips isAgree on each tap and swaps the left compound drawable between the selected and
        // unselected icons so the display matches the flag.
        tvAgreeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    isAgree = false;
                    tvAgreeSelect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "w43_ico_unselect")), null, null, null);
                } else {
                    isAgree = true;
                    tvAgreeSelect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "w43_ico_select")), null, null, null);
                }
            }
        });
        tvAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), HttpConstant.REGIST_AGREE_URL, true).show();
            }
        });
        TextView tvConfirm = findViewById(ResourceUtil.getId(mContext, "w43_tv_confirm"));
        tvConfirm.setOnClickListener(this);
        etAccount = findViewById(ResourceUtil.getId(mContext, "w43_et_account"));
        etPwd = findViewById(ResourceUtil.getId(mContext, "w43_et_pwd"));
        // The eye checkbox, delete icons and side buttons are found inside each CustomEditText, so
        // the same id under etAccount and etPwd gives two separate views.
        cbPassword = etPwd.findViewById(ResourceUtil.getId(mContext, "w43_et_eye"));
        cbPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the password-display mode from the checkbox's new checked state right
                // after the tap.
                etPwd.setContentToPwd(cbPassword.isChecked());
            }
        });
        deleteAccount = etAccount.findViewById(ResourceUtil.getId(mContext, "w43_delete_text"));
        deleteAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setContent("");
            }
        });
        deletePwd = etPwd.findViewById(ResourceUtil.getId(mContext, "w43_delete_text"));
        deletePwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setContent("");
            }
        });
        // The side button of the password field serves as "forgot password" and opens
        // W43ForgotPwdActivity marked as coming from login.
        final TextView tvForgotPwd = etPwd.findViewById(ResourceUtil.getId(mContext, "w43_tv_btn"));
        tvForgotPwd.setText("忘记密码");
        tvForgotPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(AppInfo.getInstance().getActivity(), W43ForgotPwdActivity.class)
                        .putExtra("from", W43Constant.FORGOT_LOGIN));
            }
        });
        // The side button of the account field serves as "get code". It is shown only on the phone
        // tab.
        tvGetCode = etAccount.findViewById(ResourceUtil.getId(mContext, "w43_tv_btn"));
        tvGetCode.setText("获取验证码");
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless the phone number passes checkPhone. On success the
                // captcha is requested, the button is disabled with a 60s label, and the countdown
                // starts; onSendCaptchaFailure undoes this if sending fails.
                String phone = etAccount.getContent();
                if (ValidatorUtil.checkPhone(phone)) {
                    presenter.sendCaptcha(phone, W43Constant.VERIFY_AUTH);
                    second = 60;
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText("等待60s");
                    tvGetCode.setTextColor(Color.parseColor("#F44336"));
                    startCodeTimer();
                }
            }
        });

        mBottomRg = findViewById(ResourceUtil.getId(mContext, "w43_bottom_rg"));
        mBottomRbtnPhone = findViewById(ResourceUtil.getId(mContext, "w43_bottom_rbtn1"));
        mBottomRbtnAcc = findViewById(ResourceUtil.getId(mContext, "w43_bottom_rbtn2"));
        mBottomRbtnRegister = findViewById(ResourceUtil.getId(mContext, "w43_bottom_rbtn3"));
        // With registration disabled, the register tab is hidden, and switchUI sends register
        // requests to the phone tab instead.
        if (isRegisterDisabled) {
            mBottomRbtnRegister.setVisibility(View.GONE);
        }
        if (isQuickRegister) {
            mBottomRbtnRegister.setText("一键注册");
        } else {
            mBottomRbtnRegister.setText("账号注册");
        }
        // Does all the reconfiguration for a tab change. type is assigned first so that any
        // text-change callback fired while the fields are refilled writes into the new tab's
        // buffers.
        mBottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Phone tab: the password field becomes a code field with no eye toggle, the
                // get-code button replaces forgot-password, and the subscription row appears only
                // when isSubscribe is set.
                if (id == mBottomRbtnPhone.getId()) {
                    type = W43Constant.LOGIN_TYPE_PHONE;
                    llAgree.setVisibility(View.VISIBLE);
                    etAccount.setContent(bufPhoneAccount);
                    etPwd.setContent(bufPhonePwd);
                    etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    etPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.hideIEyeCheckBox();
                    etPwd.setContentToPwd(true);
                    tvGetCode.setVisibility(View.VISIBLE);
                    tvForgotPwd.setVisibility(View.GONE);
                    getUserDialog().setCustomEditText(etAccount, "", "请输入手机号", true);
                    getUserDialog().setCustomEditText(etPwd, "", "请输入验证码", true);
                    historyAccountState(false);
                    if (isSubscribe) {
                        llSubscribe.setVisibility(View.VISIBLE);
                    }
                } else if (id == mBottomRbtnAcc.getId()) {
                    type = W43Constant.LOGIN_TYPE_ACC;
                    llAgree.setVisibility(View.INVISIBLE);
                    etAccount.setContent(bufAccAccount);
                    etPwd.setContent(bufAccPwd);
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    etAccount.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    etPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.showEyeCheckBox();
                    cbPassword.setChecked(false);
                    etPwd.setContentToPwd(cbPassword.isChecked());
                    tvGetCode.setVisibility(View.GONE);
                    tvForgotPwd.setVisibility(View.VISIBLE);
                    getUserDialog().setCustomEditText(etAccount, "", "请输入账号", true);
                    getUserDialog().setCustomEditText(etPwd, "", "请输入密码", true);
                    historyAccountState(false);
                    llSubscribe.setVisibility(View.GONE);
                } else if (id == mBottomRbtnRegister.getId()) {
                    type = W43Constant.LOGIN_TYPE_REGISTR;
                    llAgree.setVisibility(View.VISIBLE);
                    if (isQuickRegister) {
                        etAccount.setContent(RandomUtil.getRandomLowerCaseLetters(2) + RandomUtil.getRandomNumbers(6));
                        etPwd.setContent(RandomUtil.getRandomNumbersAndLetters(6));
                    } else {
                        etAccount.setContent(bufRegisterAccount);
                        etPwd.setContent(bufRegisterPwd);
                    }
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    etAccount.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    etPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.showEyeCheckBox();
                    // Unlike the account tab, the eye box starts checked here, so the password
                    // display starts in the other mode.
                    cbPassword.setChecked(true);
                    etPwd.setContentToPwd(cbPassword.isChecked());
                    tvGetCode.setVisibility(View.GONE);
                    tvForgotPwd.setVisibility(View.GONE);
                    getUserDialog().setCustomEditText(etAccount, "", "请输入账号", true);
                    getUserDialog().setCustomEditText(etPwd, "", "请输入密码", true);
                    historyAccountState(false);
                    llSubscribe.setVisibility(View.GONE);
                }
            }
        });
        // One icon with two roles: on the account tab it opens the saved-accounts popup; on the
        // quick-register tab it creates a new random account and password. On the phone tab it is
        // hidden, so taps do nothing.
        historyAccount = (ImageView) findViewById(ResourceUtil.getId(mContext, "w43_et_history"));
        historyAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == W43Constant.LOGIN_TYPE_ACC) {
                    initWedget();
                } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                    etAccount.setContent(RandomUtil.getRandomLowerCaseLetters(2) + RandomUtil.getRandomNumbers(6));
                    etPwd.setContent(RandomUtil.getRandomNumbersAndLetters(6));
                }
            }
        });

    }

    /**
     * 初始化订阅
     */
    private void initSubscribe() {
        // The subscription row's visibility comes from the server flag. The two toggles default to
        // on for subscribe_infor and off for rebound_infor when nothing is stored.
        llSubscribe = findViewById(ResourceUtil.getId(mContext, "w43_ll_subscribe"));
        ivSubInfor = findViewById(ResourceUtil.getId(mContext, "w43_iv_sub_infor"));
        ivRebound = findViewById(ResourceUtil.getId(mContext, "w43_iv_rebound"));
        llSubscribe.setVisibility(isSubscribe ? VISIBLE : GONE);
        isSubscribeInfor = SpHelperUtil.getBoolean("subscribe_infor", true);
        isReboundInfor = SpHelperUtil.getBoolean("rebound_infor", false);
        showImageDrawable();
        // Each toggle flips its flag, redraws both icons, and saves the new value at once, so the
        // choice carries over to the next screen instance.
        ivSubInfor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubscribeInfor) {
                    isSubscribeInfor = false;
                } else {
                    isSubscribeInfor = true;
                }
                showImageDrawable();
                SpHelperUtil.putBoolean("subscribe_infor", isSubscribeInfor);
            }
        });
        ivRebound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReboundInfor) {
                    isReboundInfor = false;
                } else {
                    isReboundInfor = true;
                }
                showImageDrawable();
                SpHelperUtil.putBoolean("rebound_infor", isReboundInfor);
            }
        });
    }

    /**
     * Maps each flag to the selected or unselected icon. Both images are redrawn each time,
     * whichever flag changed.
     */
    private void showImageDrawable() {
        int subInfor, rebound;
        if (isSubscribeInfor) {
            subInfor = ResourceUtil.getDrawableId(mContext, "w43_ico_select");
        } else {
            subInfor = ResourceUtil.getDrawableId(mContext, "w43_ico_unselect");
        }
        if (isReboundInfor) {
            rebound = ResourceUtil.getDrawableId(mContext, "w43_ico_select");
        } else {
            rebound = ResourceUtil.getDrawableId(mContext, "w43_ico_unselect");
        }
        ivSubInfor.setImageDrawable(mContext.getResources().getDrawable(subInfor));
        ivRebound.setImageDrawable(mContext.getResources().getDrawable(rebound));
    }

    /**
     * 1--手机登录 2--账号登录 3--账号注册
     *
     * @param type
     */
    public void switchUI(int type) {
        // Selects a tab by checking its radio button, which runs the onCheckedChanged setup.
        // RadioGroup.check does not notify when the id is already checked, so re-selecting the
        // current tab leaves the fields as they are. Unknown type values are ignored.
        if (type == W43Constant.LOGIN_TYPE_PHONE) {
            mBottomRg.check(mBottomRbtnPhone.getId());
        } else if (type == W43Constant.LOGIN_TYPE_ACC) {
            mBottomRg.check(mBottomRbtnAcc.getId());
        } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
            if (isRegisterDisabled) {
                mBottomRg.check(mBottomRbtnPhone.getId());
            } else {
                mBottomRg.check(mBottomRbtnRegister.getId());
            }
        }
    }

    /**
     * 以账号输入框的宽度弹出历史账号列表
     */
    private void initWedget() {
        // Reads the account field's current width so the popup lines up with it; the field must
        // already be laid out for this to be non-zero.
        pwidth = etAccount.getWidth();
        initPopuWindow();
    }

    private void initPopuWindow() {
        // Builds a new popup and adapter on every open from the latest saved pairs.
        datas = SpHelperUtil.obtainAcctPwd();
        View loginwindow = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "w43_option"), null);
        ListView listView = loginwindow.findViewById(ResourceUtil.getId(mContext, "w43_lv"));
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        optionsAdapter = new W43OptionsAdapter(mContext, datas, new W43OptionsAdapter.OptionsSelectedListener() {
            @Override
            public void changeCallBack(int position, int delType) {
                // delType 0 means an entry was chosen: the pairs are re-read and that position's
                // account and password fill the fields. For any delType the history icon is
                // refreshed and the popup closed.
                if (delType == 0) {
                    try {
                        JSONArray loginArray = SpHelperUtil.obtainAcctPwd();
                        etAccount.setContent(loginArray.getJSONObject(position).optString("account"));
                        etPwd.setContent(loginArray.getJSONObject(position).optString("password"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                historyAccountState(false);
                popDismiss();
            }
        });
        listView.setAdapter(optionsAdapter);
        // Height is 40dp per entry, capped at 120dp, so about three rows are visible at once. For
        // example, 2 entries give 80dp and 5 give 120dp.
        float len = datas.length() < 3 ? datas.length() * 40 : 120;
        float px = DisplayUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, len, mContext.getResources().getDisplayMetrics());
        // Focusable popup sized to the account field's width.
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, (int) px, true);
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setOnDismissListener(this);
        // A background drawable is set so that outside touches dismiss the popup.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under the account field, moved up one pixel; the arrow icon switches to "up"
        // while it is open.
        selectPopupWindow.showAsDropDown(etAccount, 0, -1);
        etAccount.setHistoryImage(ResourceUtil.getDrawableId(mContext, "w43_ico_up"));
    }

    @SuppressLint("NewApi")
    public void popDismiss() {
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        etAccount.setHistoryImage(ResourceUtil.getDrawableId(mContext, "w43_ico_down"));
    }


    /**
     * 历史账号图标显隐
     *
     * @param isShow
     */
    public void historyAccountState(boolean isShow) {
        if (type == W43Constant.LOGIN_TYPE_PHONE) {
            //手机登陆
            historyAccount.setVisibility(View.GONE);
        } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
            //账号注册
            if (isQuickRegister) {
                historyAccount.setVisibility(VISIBLE);
                historyAccount.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "w43_ico_refresh_account"));
            } else {
                historyAccount.setVisibility(GONE);
            }
        } else {
            //账号登陆
            historyAccount.setVisibility(View.VISIBLE);
            historyAccount.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "w43_ico_down"));
            JSONArray array = SpHelperUtil.obtainAcctPwd();
            // With no saved accounts the icon is hidden even on the account tab, since there is
            // nothing to pick from.
            if (array.length() == 0) {
                historyAccount.setVisibility(View.GONE);
            } else {
                if (isShow) {
                    try {
                        bufAccAccount = array.getJSONObject(0).optString("account");
                        bufAccPwd = array.getJSONObject(0).optString("password");
                        etAccount.setContent(bufAccAccount);
                        etPwd.setContent(bufAccPwd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        getUserDialog().showLoading();
    }

    @Override
    public void hideLoading() {
        getUserDialog().hideLoading();
    }

    @Override
    public void showToast(CharSequence text) {
        getUserDialog().showToast(text);
    }

    @Override
    public void showLongToast(CharSequence text) {
        getUserDialog().showLongToast(text);
    }

    @Override
    public void onSendCaptchaFailure() {
        cancle();
    }

    @Override
    public void onRegister(String username, String password, LoginControlInfo loginControlInfo, String regType) {
        if (!regType.equals("mobile")) {
            String message = "您的账号为：" + loginControlInfo.getUsername() + "\n您的密码为：" + password;
            W43SaveUpAcctDialog saveUpAcctDialog = new W43SaveUpAcctDialog(AppInfo.getInstance().getActivity(),
                    0, AppInfo.getInstance().getAppName(), message);
            saveUpAcctDialog.show();
            saveUpAcctDialog.setDismissListener(new W43SaveUpAcctDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    //回调sdk
                    ServerApi.getInstance().sdkOnRegisterResult(200, "注册成功！", loginControlInfo);
                    getUserDialog().callBackFinish();
                    onDestroyPresenter();
                }
            });
        } else {
            //回调sdk
            ServerApi.getInstance().sdkOnRegisterResult(200, "注册成功！", loginControlInfo);
            getUserDialog().callBackFinish();
            onDestroyPresenter();
        }
    }

    @Override
    public void onLogin(String username, String password) {
        getUserDialog().callBackFinish();
        onDestroyPresenter();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (getUserDialog() != null) {
                getUserDialog().setGravityUpdate(Gravity.CENTER);
            }
            historyAccountState(true);
            etAccount.setAddTextChanged(new CustomEditText.OnCustomEditAddTextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (type == W43Constant.LOGIN_TYPE_PHONE) {
                        bufPhoneAccount = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_ACC) {
                        bufAccAccount = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                        bufRegisterAccount = s + "";
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etPwd.setAddTextChanged(new CustomEditText.OnCustomEditAddTextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (type == W43Constant.LOGIN_TYPE_PHONE) {
                        bufPhonePwd = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_ACC) {
                        bufAccPwd = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                        bufRegisterPwd = s + "";
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown so it does not keep updating the button after the view is removed.
        super.onDetachedFromWindow();
        cancle();
    }

    /**
     * Casts whatever dialog ViewStackManager currently holds. The result is null-checked only in
     * setVisibility; the other callers use it directly.
     */
    public W43LoginDialog getUserDialog() {
        return (W43LoginDialog) viewStackManager.getDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mContext, "w43_tv_confirm")) {
            //确定
            String userName = etAccount.getContent();
            String pwd = etPwd.getContent();
            if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                if (ValidatorUtil.checkRegister(userName, pwd, isAgree)) {
                    presenter.routineRegister(userName, pwd);
                }
            } else {
                if (ValidatorUtil.checkLogin(userName, pwd, type, isAgree)) {
                    presenter.login(userName, pwd, type);
                }
            }
        }
    }

    private void startCodeTimer() {
        // Runs 60 seconds with a one-second interval. Each tick decrements second and shows it,
        // continuing from the 60s label set on click, and onFinish re-enables the button.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                second--;
                tvGetCode.setText("等待" + second + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("发送验证码");
                tvGetCode.setTextColor(Color.parseColor("#333333"));
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown and restores the button. The null checks let it run before init, after
     * detach, or more than once.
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

    /**
     * Drops the presenter reference so it can be released once the screen has finished.
     */
    public void onDestroyPresenter() {
        if (presenter != null) {
            presenter = null;
        }
    }

    /**
     * Html image getter that reads the img source as an integer drawable resource id and scales
     * the drawable to a 15dp square; a non-numeric source throws NumberFormatException.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(rId); //根据id获取图片
            drawable.setBounds(0, 0, DisplayUtil.dp2px(mContext, 15), DisplayUtil.dp2px(mContext, 15));
            return drawable;
        }
    };


}
