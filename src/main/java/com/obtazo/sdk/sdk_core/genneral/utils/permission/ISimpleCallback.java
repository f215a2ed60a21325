package com.obtazo.sdk.sdk_core.genneral.utils.permission;

/**
 * Describe： 简单权限回调
 */
public interface ISimpleCallback {
    /**
     * 权限被授予
     */
    void onGranted();

    /**
     * 权限被拒绝
     */
    void onDenied();
}
