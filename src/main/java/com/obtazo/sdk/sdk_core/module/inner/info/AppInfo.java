/*
 * Process-wide holder of host app data. init stores the Application and SDKParams, sets up the
 * shared-preference helper and loads PackageInfo; the version, package and target SDK getters then
 * copy values from that PackageInfo into fields on first use. init must run before initOaid,
 * isActivityExists and getDebugMode, which read the stored Application. initOaid writes the OAID,
 * VAID and AAID values into shared preferences, where DeviceInfo reads them back.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.oaid.MiitHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;

import org.json.JSONObject;

public class AppInfo {
    private static AppInfo appInfo;
    private Application application;
    private SDKParams developInfo;
    private Activity activity;
    /**
     * Stays null if init was not called or failed; every getter that reads it then keeps its field
     * at the default.
     */
    private PackageInfo packageInfo;


    private String sdkVersionName;
    private long versionCode;
    private String versionName;
    private String appName;
    private String packageName;
    private int targetSdkVerion;

    /**
     * Creates the instance on first call, checking again inside the class lock so two racing first
     * calls do not each build one.
     */
    public static AppInfo getInstance() {
        if (appInfo == null) {
            synchronized (AppInfo.class) {
                if (appInfo == null)
                    appInfo = new AppInfo();
            }
        }
        return appInfo;
    }

    public void init(Application application, SDKParams developInfo) {
        this.application = application;
        this.developInfo = developInfo;
        SpHelperUtil.initSharePreference(application);
        // A failure is only printed: appName or packageInfo may stay unset, and the version
        // getters then return 0 or null.
        try {
            PackageManager pm = application.getPackageManager();
            //获取应用名
            appName = getApplicationName(application);
            packageInfo = pm.getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initOaid() {
        // The callback may run later; it parses the ids string as JSON and stores each id, with
        // optString giving an empty value for a missing key, so the DeviceInfo getters keep
        // re-reading preferences until a value arrives.
        MiitHelperUtil.init(application, new MiitHelperUtil.IdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                try {
                    JSONObject object = new JSONObject(ids);
                    SpHelperUtil.putString("OAID", object.optString("OAID"));
                    SpHelperUtil.putString("VAID", object.optString("VAID"));
                    SpHelperUtil.putString("AAID", object.optString("AAID"));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * A resolvable activity with the hard-coded package and class names forces true; otherwise the
     * DebugMode param decides, case-insensitively, so "TRUE" gives true and "yes" gives false; no
     * params or no key gives false.
     */
    public boolean getDebugMode() {
        boolean debugMode = false;
        if (isActivityExists("com.l2yc.openlog", "com.l2yc.activity.MainActivity"))
            debugMode = true;
        else if (developInfo!=null && developInfo.contains("DebugMode")) {
            String debugModeValue = developInfo.getString("DebugMode");
            debugMode = "true".equalsIgnoreCase(debugModeValue);
        }else {
            debugMode = false;
        }
        return debugMode;
    }

    /**
     * Falls back to the fixed "1.5.0" whenever the field is empty; nothing in this class assigns
     * another value.
     */
    public String getSDKVersionName() {
        if (TextUtils.isEmpty(sdkVersionName)) {
            sdkVersionName = "1.5.0";
        }
        return sdkVersionName;
    }

    /**
     * 获取游戏版本号
     */
    public long getVersionCode() {
        // Cached once non-zero; before init has loaded PackageInfo this returns 0 and tries again
        // on the next call.
        if (versionCode == 0 && packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * 获取游戏版本名称
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName) && packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * 获取游戏名
     */
    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = getApplicationName(application);
        }
        return appName;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        if (TextUtils.isEmpty(packageName) && packageInfo != null) {
            packageName = packageInfo.packageName;
        }
        return packageName;
    }

    /**
     * 获取targetSdk版本
     */
    public int getTargetSdkVerion() {
        // Read through the PackageInfo's applicationInfo and cached once non-zero.
        if (targetSdkVerion == 0 && packageInfo != null) {
            targetSdkVerion = packageInfo.applicationInfo.targetSdkVersion;
        }
        return targetSdkVerion;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is literal text, so nonLocalizedLabel is used; otherwise
        // the string resource is resolved for the current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * 判断Activity是否存在
     */
    public boolean isActivityExists(String packageName, String className) {
        final Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // All three lookups must find the activity; if any returns null or an empty list, the
        // result is false.
        if (application.getPackageManager().resolveActivity(intent, 0) == null ||
                intent.resolveActivity(application.getPackageManager()) == null ||
                application.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            return false;
        }
        return true;
    }
}
