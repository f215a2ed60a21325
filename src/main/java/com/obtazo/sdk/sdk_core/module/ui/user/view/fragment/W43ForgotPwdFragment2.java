/*
 * Second forgot-password step. newInstance hands out one shared instance, obtainPresenter returns
 * none, subOnViewStr names the w43_fragment_forgot_pwd2 layout, and subOnCreate calls setDataView.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.view.View;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;

public class W43ForgotPwdFragment2 extends BaseFragment implements View.OnClickListener {

    private static W43ForgotPwdFragment2 instance;

    public static W43ForgotPwdFragment2 newInstance(){
        if (instance == null){
            instance = new W43ForgotPwdFragment2();
        }
        return instance;
    }

    
    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_forgot_pwd2";
    }

    @Override
    protected void subOnCreate(View view) {
        setDataView();
    }

    /**
     * Protected hook that subOnCreate calls; a subclass can override it to fill in the view.
     */
    protected void setDataView(){
        
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
