package com.obtazo.sdk.sdk_core.genneral.base;

/**
 * 触发RxJava2停止链接请求
 */
public interface IBaseModel {
    /**
     * 触发RxJava2停止链接请求
     */
    public void onDestroyMode();
}
