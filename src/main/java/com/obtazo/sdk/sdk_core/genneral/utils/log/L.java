package com.obtazo.sdk.sdk_core.genneral.utils.log;

import android.util.Log;

/**
 * Describe：日志工具类，统一使用 tag "w43"
 * Usable before setInit (debug is off until then); a null message is logged as "null".
 */
public class L {
    private static final String TAG = "w43";
    private static boolean isDebug = false;

    /**
     * Describe：初始化，debug 为 true 时 HTTP 日志打印完整内容
     */
    public static void setInit(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
