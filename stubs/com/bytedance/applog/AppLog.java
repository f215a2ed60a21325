/*
 * Stand-in for ByteDance's AppLog SDK class com.bytedance.applog.AppLog (not served by any
 * reachable repository). Only the members ToutiaoProxy calls; it records what it is given and
 * sends nothing.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static Context context;
    public static InitConfig initConfig;
    public static String userUniqueID;
    /** The context of the last onResume / onPause call. */
    public static Context resumed;
    public static Context paused;

    public static void init(Context context, InitConfig config) {
        AppLog.context = context;
        AppLog.initConfig = config;
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        paused = context;
    }
}
