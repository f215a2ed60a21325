/*
 * Builds and runs one runtime-permission request. The factory collects a de-duplicated permission
 * list, and callback and theme are then set on the builder. request either reports onGranted at
 * once, or parks the object in PermissionActivity.sRequest and starts that activity. The activity
 * calls onActivityCreate to apply the theme and ask the system, then onRequestPermissionsResult to
 * sort the outcome. callback must be set before request, since both result paths call it without a
 * null check.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Describe： 权限申请工具
 * permission(activity, perms).callback(..).theme(..).request()；
 * 权限组 "android.permission-group.STORAGE" 展开为读写外部存储两个权限。
 * 已全部授予（或系统低于 6.0）时直接回调 onGranted；否则由 PermissionActivity 发起申请，
 * 结果先回调 onRequestPermissionsResult，再回调 onGranted 或 onDenied 之一。
 */
public class PermissionUtils {

    private static final String GROUP_STORAGE = "android.permission-group.STORAGE";
    /**
     * Passed to requestPermissions; the result handler never compares it.
     */
    static final int REQUEST_CODE = 0x1101;

    private Activity mActivity;
    private List<String> mPermissions = new ArrayList<>();
    private IFullCallback mFullCallback;
    private IThemeCallback mThemeCallback;

    /**
     * Keeps first-seen order and drops duplicates, so STORAGE plus an explicit
     * READ_EXTERNAL_STORAGE gives two entries, not three.
     */
    private PermissionUtils(Activity activity, String... permissions) {
        mActivity = activity;
        for (String permission : permissions) {
            List<String> expanded = GROUP_STORAGE.equals(permission)
                    ? Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    : Arrays.asList(permission);
            for (String p : expanded) {
                if (!mPermissions.contains(p)) {
                    mPermissions.add(p);
                }
            }
        }
    }

    /**
     * 设置要申请的权限（可为权限组）
     */
    public static PermissionUtils permission(Activity activity, String... permissions) {
        return new PermissionUtils(activity, permissions);
    }

    /**
     * 设置回调
     */
    public PermissionUtils callback(IFullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /**
     * 设置权限页主题
     */
    public PermissionUtils theme(IThemeCallback callback) {
        mThemeCallback = callback;
        return this;
    }

    /**
     * 开始申请
     */
    public void request() {
        // Below API 23 no check is made at all, and onGranted gets a copy of the full list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getDenied(mActivity).isEmpty()) {
            mFullCallback.onGranted(new ArrayList<>(mPermissions));
            return;
        }
        PermissionActivity.sRequest = this;
        mActivity.startActivity(new Intent(mActivity, PermissionActivity.class));
    }

    /**
     * PermissionActivity 创建时：应用主题并发起申请
     */
    void onActivityCreate(Activity activity) {
        if (mThemeCallback != null) {
            mThemeCallback.onActivityCreate(activity);
        }
        // Every listed permission is asked for, including ones already granted.
        activity.requestPermissions(mPermissions.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * PermissionActivity 收到申请结果
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mFullCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is judged by checking each permission again rather than by reading
        // grantResults.
        List<String> denied = getDenied(activity);
        if (denied.isEmpty()) {
            mFullCallback.onGranted(new ArrayList<>(mPermissions));
            return;
        }
        // 拒绝且不再提示的权限
        List<String> deniedForever = new ArrayList<>();
        for (String permission : denied) {
            // A denied permission with no rationale to show counts as denied forever; it stays in
            // denied too, so deniedForever is always a subset of denied.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                deniedForever.add(permission);
            }
        }
        mFullCallback.onDenied(deniedForever, denied);
    }

    private List<String> getDenied(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
