package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import java.util.List;

/**
 * Describe： 全量权限回调
 */
public interface IFullCallback {

    /**
     * 权限申请发生变化
     */

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 全部被授予权限
     */
    void onGranted(List<String> permissionsGranted);

    /**
     * 全部被拒绝权限
     */
    void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);

}
