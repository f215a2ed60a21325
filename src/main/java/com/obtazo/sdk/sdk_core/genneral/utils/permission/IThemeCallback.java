package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.app.Activity;

/**
 * Describe： 权限弹框主题
 */
public interface IThemeCallback {
    /**
     * 权限申请主题色
     */

    void onActivityCreate(Activity activity);
}
