/*
 * Contract for real-name verification whose listener receives a status code, a message and whether
 * the user is an adult.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel;

/**
 * @Description: 实名认证绑定页面 Model接口
 */
public interface IW43RealNameModel {

    /**
     * 实名认证绑定
     */
    void mRealName(String real_name, String identity_card, OnRealNameListener listener);
    interface OnRealNameListener {
        void onRealNameCallback(int code,String msg,boolean isAdult);//isAdult 是否是成年人
    }
}
