/*
 * Hosts one permission request. PermissionUtils stores itself in the static sRequest before
 * starting this activity. The activity then asks it to request on create, hands it the result, and
 * closes.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Describe： 透明的权限申请页，由 PermissionUtils 启动，申请结束即关闭
 */
public class PermissionActivity extends Activity {

    /**
     * 待处理的申请
     */
    static PermissionUtils sRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no pending request there is nothing to ask for, so the page closes at once.
        if (sRequest == null) {
            finish();
            return;
        }
        sRequest.onActivityCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // sRequest is cleared before the callback runs, so a new request started from inside the
        // callback is not wiped out.
        PermissionUtils request = sRequest;
        sRequest = null;
        if (request != null) {
            request.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
        finish();
    }
}
