/*
 * Reports the connection class and the SIM operator name from system services reached through
 * AppInfo's application. A null result is distinct from "NONE", which means there is no active
 * connected network.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Describe：网络类型及运营商，任何异常（如缺少权限）都返回 null
 */
public class NetUtils {

    /**
     * Describe：WIFI/5G/4G/3G/2G/NONE/UNKNOWN
     */
    public static String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) AppInfo.getInstance().getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network and a network that is not yet connected both report NONE.
            if (info == null || !info.isConnected()) return "NONE";
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
            // Any other transport, such as Ethernet or Bluetooth, is reported as UNKNOWN rather
            // than guessed from a subtype.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "UNKNOWN";
            // Only mobile networks reach this switch, and the subtype picks the generation: LTE
            // gives 4G, NETWORK_TYPE_HSPAP gives 3G, and any subtype not listed falls to UNKNOWN.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                default:
                    return "UNKNOWN";
            }
        } catch (Throwable e) {
            // Catching Throwable also covers a null application and a SecurityException when the
            // network-state permission is missing.
            return null;
        }
    }

    /**
     * Describe：SIM 卡运营商名称
     */
    public static String getCurrentCarrierType() {
        try {
            TelephonyManager tm = (TelephonyManager) AppInfo.getInstance().getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The name is empty when the operator is unknown, for example with no SIM.
            return tm.getSimOperatorName();
        } catch (Throwable e) {
            return null;
        }
    }
}
