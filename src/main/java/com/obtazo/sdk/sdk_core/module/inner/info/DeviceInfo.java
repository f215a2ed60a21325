/*
 * Supplies device identifiers and properties. Instance getters cache each value in a field once it
 * is non-empty, reading it from Build constants, shared preferences or TelephonyManager; network
 * and carrier type are asked from NetUtils on every call. The static IMEI and Android ID helpers
 * read fresh each time through the Application held by AppInfo, so AppInfo.init must run first.
 * The OAID, VAID and AAID getters read the preference keys that AppInfo.initOaid writes.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.NetUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;

import java.lang.reflect.Method;

/**
 * 描述：设备信息类
 */
public class DeviceInfo {
    private static DeviceInfo deviceInfo;
    private String deviceImei;
    private String deviceManufacturer;
    private String deviceModel;
    private String deviceNetwork;
    private String deviceIsp;
    private String deviceOs;
    private String deviceOaid;
    private String deviceVaid;
    private String deviceAaid;

    public static DeviceInfo getInstance() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * 获取android设备imei
     */
    @SuppressLint("MissingPermission")
    public String getDeviceImei() {

        // Lookup order: the cached field, then the "imei" preference, then
        // TelephonyManager.getDeviceId below API 29; from API 29 on the value is left empty. A
        // value that is found is saved to preferences, so later runs skip the system call.
        if (TextUtils.isEmpty(deviceImei)) {
            try {
                String localImei = SpHelperUtil.getString("imei", "");
                if (!TextUtils.isEmpty(localImei)) {
                    deviceImei = localImei;
                } else {
                    if (Build.VERSION.SDK_INT >= 29) {
                        deviceImei = "";
                    } else {
                        TelephonyManager tm = (TelephonyManager) AppInfo.getInstance().getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        deviceImei = tm.getDeviceId();
                    }
                }
                if (!TextUtils.isEmpty(deviceImei)) {
                    SpHelperUtil.putString("imei", deviceImei);
                } else {
                    // An empty result fails the isEmpty check above, so on a device with no IMEI
                    // the lookup runs again on every call.
                    deviceImei = "";
                }
            } catch (Exception e) {
                // Any exception, for example a SecurityException when phone-state permission is
                // absent, also yields an empty string.
                deviceImei = "";
            }
        }
        return deviceImei;
    }

    /**
     * Calls the method named "getDeviceIdGemini" by reflection for slot 0, then "getImei" if that
     * throws; if both fail it logs and returns an empty string, and a null result also becomes
     * one.
     */
    public static String getIMEI1() {
        String imei = "";
        TelephonyManager mTelephonyMgr = null;
        try {
            mTelephonyMgr = (TelephonyManager) AppInfo.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            imei = getDoubleImei(mTelephonyMgr, "getDeviceIdGemini", 0);
        } catch (Exception e) {
            try {
                imei = getDoubleImei(mTelephonyMgr, "getImei", 0);
            } catch (Exception ex) {
                L.e("get device id fail: " + e.toString());
            }
        }
        if (imei == null)
            imei = "";
        return imei;
    }

    /**
     * Same steps as getIMEI1, but for slot index 1.
     */
    public static String getIMEI2() {
        String imei = "";
        TelephonyManager mTelephonyMgr = null;
        try {
            mTelephonyMgr = (TelephonyManager) AppInfo.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            imei = getDoubleImei(mTelephonyMgr, "getDeviceIdGemini", 1);
        } catch (Exception e) {
            try {
                imei = getDoubleImei(mTelephonyMgr, "getImei", 1);
            } catch (Exception ex) {
                L.e("get device id fail: " + e.toString());
            }
        }
        if (imei == null)
            imei = "";
        return imei;
    }

    /**
     * Finds a public method with the given name and one int parameter on the manager's runtime
     * class, calls it with the slot index and returns its toString, or an empty string when it
     * returns null. A missing method or a null manager makes it throw, and the callers catch that.
     */
    private static String getDoubleImei(TelephonyManager telephony, String predictedMethodName, int slotID) throws Exception {

        String inumeric = "";
        Class<?> telephonyClass = Class.forName(telephony.getClass().getName());

        Class<?>[] parameter = new Class[1];
        parameter[0] = int.class;
        Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);

        Object[] obParameter = new Object[1];
        obParameter[0] = slotID;
        Object ob_phone = getSimID.invoke(telephony, obParameter);

        if (ob_phone != null) {
            inumeric = ob_phone.toString();
        }
        return inumeric;
    }


    public static String getAndroidId() {
        // Reads through the Application's ContentResolver, so AppInfo.init must have run.
        return Settings.System.getString(AppInfo.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * android设备厂商
     */
    public String getDeviceManufacturer() {
        if (TextUtils.isEmpty(deviceManufacturer)) {
            deviceManufacturer = Build.MANUFACTURER;
        }
        return deviceManufacturer;
    }

    /**
     * android设备型号
     */
    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    /**
     * 网络类型
     */
    public String getDeviceNetwork() {
        // Not cached: each call asks NetUtils again.
        return NetUtils.getNetworkType();
    }


    /**
     * 运营商类型
     */
    public String getDeviceIsp() {
        return NetUtils.getCurrentCarrierType();
    }


    /**
     * 获取手机系统版本号
     */
    public String getDeviceOs() {
        if (TextUtils.isEmpty(deviceOs)) {
            deviceOs = Build.VERSION.RELEASE;
        }
        return deviceOs;
    }

    public String getDeviceOaid() {
        if (TextUtils.isEmpty(deviceOaid)) {
            // Reads the key that AppInfo.initOaid stores; while it is still empty it is read again
            // on each call, so a value that arrives later is picked up.
            deviceOaid = SpHelperUtil.getString("OAID", "");
        }
        return deviceOaid;
    }

    public String getDeviceVaid() {
        if (TextUtils.isEmpty(deviceVaid)) {
            deviceVaid = SpHelperUtil.getString("VAID", "");
        }
        return deviceVaid;
    }

    public String getDeviceAaid() {
        if (TextUtils.isEmpty(deviceAaid)) {
            deviceAaid = SpHelperUtil.getString("AAID", "");
        }
        return deviceAaid;
    }
}
