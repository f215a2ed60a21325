/*
 * Contract for changing the bound phone number, given the old number, the new number twice and a
 * code, with the result sent through OnChangeListener.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel;

/**
 * @Description: 更换手机号页面 Model接口
 */
public interface IW43ChangePhoneModel {

    /**
     * 更换手机号
     */
    void mChangePhone(String phone,String newPhone,String repeatNewphone,String sendCode,OnChangeListener listener);
    interface OnChangeListener {
        void onChangeCallback(int code,String msg);
    }
}
