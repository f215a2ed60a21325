/*
 * A FrameLayout login screen that, each time it is made visible, reads the stored account records
 * and starts an automatic login with the first record flagged for quick login, through the
 * presenter. While it waits, a rotating icon spins and a "switch account" link lets the user
 * leave. The presenter reports back through onLogin. On success the screen shows a welcome name
 * and, 2 seconds later, passes the result to ServerApi and closes the dialog, unless the user has
 * switched account meanwhile. On failure it reports at once and, in mixed mode, swaps to the mixed
 * login view. The removeFastLogin flag and the handler's pending callbacks tie the click listener,
 * onLogin and onDetachedFromWindow together.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.W43FastLoginPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.ViewStackManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43FastLoginView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 快速登录
 */
public class W43FastLoginView extends FrameLayout implements IW43FastLoginView {
    /**
     * Created in setupUI and set to null by onDestroyPresenter after a successful login has been
     * reported.
     */
    private W43FastLoginPresenter presenter;
    private TextView tvFastUserName;//快速登录的用户名
    private ImageView ivFastLoading;//扭转的loading（会取消）
    private TextView fastChangeAccount;//切换账号

    private ViewStackManager viewStackManager;
    private Context mContext;
    /**
     * Holds only the delayed success callback posted in onLogin; it is cleared on account switch,
     * on login failure and on detach.
     */
    Handler handler = new Handler();

    /**
     * Only this constructor calls setupUI; the one- and two-argument constructors reach it by
     * delegation.
     */
    public W43FastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupUI();
    }
    public W43FastLoginView(Context context) {
        this(context, null);
         mContext = context;
    }

    public W43FastLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * 界面初始化与渲染
     */
    private void setupUI() {
        // Inflates into this view itself, so the findViewById calls in init find the layout's
        // children.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "w43_view_fast_login"), this);

        if(presenter == null){
            presenter = new W43FastLoginPresenter(this);
        }
        // Field initializers run before the constructor body, so this reset is not undone by the
        // later declaration of removeFastLogin.
        this.removeFastLogin = false;
        viewStackManager = ViewStackManager.getInstance();
        init();
    }

    private void init() {
        tvFastUserName = (TextView)findViewById(ResourceUtil.getId(mContext,"w43_tv_fast_user_name"));
        ivFastLoading = (ImageView)findViewById(ResourceUtil.getId(mContext,"w43_iv_fast_loading"));
        fastChangeAccount = (TextView)findViewById(ResourceUtil.getId(mContext,"w43_tv_fast_change_account"));
        // The flag is set before the callbacks are removed, so a delayed success runnable that
        // still runs sees it and reports nothing.
        fastChangeAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFastLogin = true;
                if(handler != null){
                    handler.removeCallbacksAndMessages(null);
                }

                // Outside mixed mode the click only cancels the pending result and leaves this
                // view on the stack.
                if(getUserDialog().isLoginMix) {//混合
                    viewStackManager.addView(getUserDialog().getW43LoginMixView(W43Constant.LOGIN_TYPE_ACC));
                    viewStackManager.removeView(W43FastLoginView.this);
                }
            }
        });

        ivFastLoading.setAnimation(rotaAnimation());
    }

    /**
     * 设置动画
     */
    private Animation rotaAnimation(){
        // Turns from 0 to 355 degrees about the view's centre (pivot at half width, half height),
        // one linear turn per 888 ms, restarting indefinitely.
        RotateAnimation ra = new RotateAnimation(0f, 355f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(888);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setStartOffset(0);
        ra.setRepeatMode(Animation.RESTART);
        return ra;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every call with VISIBLE starts another login attempt, so showing this view twice submits
        // twice.
        if(visibility == View.VISIBLE) {
            if (getUserDialog() != null) {
                getUserDialog().setGravityUpdate(Gravity.TOP);
            }
            JSONArray allloginArray = SpHelperUtil.obtainUserInfo();
            submitLogin(allloginArray);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeFastLogin = false;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    public W43LoginDialog getUserDialog(){
        return (W43LoginDialog)viewStackManager.getDialog();
    }

    private void submitLogin(JSONArray allloginArray) {
        // With no stored accounts there is nothing to log in with; mixed mode opens the mixed view
        // on its register type, otherwise the view stays as is.
        if(allloginArray.length() == 0){
            if(getUserDialog().isLoginMix) {//混合登录
                viewStackManager.addView(getUserDialog().getW43LoginMixView(W43Constant.LOGIN_TYPE_REGISTR));
                viewStackManager.removeView(W43FastLoginView.this);
            }
            return;
        }

        try {
            //有登录时
            for(int i = 0, length = allloginArray.length(); i < length; i++) {
                JSONObject jo = allloginArray.getJSONObject(i);
                if(jo.optBoolean("quik_login")){
                    String account = jo.optString("account");
                    String pwd = jo.optString("password");

                    if(jo.optInt("type") == 1) {//手机登录
                        presenter.autoPhoneLogin(account);
                        return;
                    }else{//登录
                        presenter.accLogin(account, pwd);
                        return;
                    }
                }
            }

        }catch (Exception e){
            // getJSONObject throws if an element is not an object; the loop then stops with no
            // login started.
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // The IBaseView methods all forward to the dialog from getUserDialog.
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

    /**
     * 是否移除现在的快速登录界面，true移除，false不移除
     */
    private boolean removeFastLogin = false;

    /**
     * The delayed check is posted before the UI update is queued. For a code other than 200 it
     * does nothing, and the failure branch also removes it.
     */
    @Override
    public void onLogin(final int code, final String msg, final LoginControlInfo loginControlInfo) {
        //延迟后若未移除当前View且code为200，回调登录结果
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-checked after 2000 ms, so a switch-account click within that window cancels
                // the success report.
                if( !removeFastLogin && code == 200){
                    AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ServerApi.getInstance().sdkOnLoginResult(code, msg, loginControlInfo);
                            getUserDialog().callBackFinish();
                            // After this the presenter field is null, so a later submitLogin that
                            // finds a quick-login record would dereference null.
                            onDestroyPresenter();
                        }
                    });
                }
            }
        }, 2000);

        // Label and view-stack changes go through the activity's UI thread.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(code == 200){
                    if(loginControlInfo != null){

                        // An empty username hides the label instead of showing a bare greeting.
                        if(TextUtils.isEmpty(loginControlInfo.getUsername())){
                            tvFastUserName.setVisibility(View.GONE);
                        }else {
                            tvFastUserName.setText("欢迎您，" + loginControlInfo.getUsername());
                        }

                    }

                }else {//登录失败，跳转到 登录界面
                    // The failure is reported immediately with null control info.
                    ServerApi.getInstance().sdkOnLoginResult(code, msg, null);
                    if(handler != null){
                        handler.removeCallbacksAndMessages(null);
                    }

                    if(getUserDialog().isLoginMix) {//混合
                        viewStackManager.addView(getUserDialog().getW43LoginMixView(W43Constant.LOGIN_TYPE_ACC));
                        viewStackManager.removeView(W43FastLoginView.this);
                    }
                }
            }
        });
    }

    //-------------------------------P--------------------------------------
    public void onDestroyPresenter(){
        if(presenter != null){
            presenter = null;
        }
    }
}
