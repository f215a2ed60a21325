package com.obtazo.sdk.sdk_core.module.bean;

/**
 * EventBus message posted when an activity is destroyed; code 0 tells the fragments to release
 * their presenters.
 */
public class DestroyEvent {

    private int code;
    private String msg;

    public DestroyEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
