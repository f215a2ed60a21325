package com.obtazo.sdk.sdk_core.module.entity;

/**
 * Plain holder pairing a username with a token, filled by the constructor or by direct field
 * access.
 */
public class LoginBean {
    public String username;
    public String token;

    public LoginBean() {
    }

    public LoginBean(String username, String token) {
        this.username = username;
        this.token = token;
    }
}
