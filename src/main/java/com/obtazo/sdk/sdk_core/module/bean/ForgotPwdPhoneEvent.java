package com.obtazo.sdk.sdk_core.module.bean;

/**
 * EventBus message of the forgot-password flow: step one found the bound phone of the account, and
 * the last step reads phone and username from it (code 0).
 */
public class ForgotPwdPhoneEvent {

    private int code;
    private String phone;
    private String username;

    public ForgotPwdPhoneEvent(int code, String phone, String username) {
        this.code = code;
        this.phone = phone;
        this.username = username;
    }

    public int getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }
}
