/*
 * Stand-in for ByteDance's Hume SDK class com.bytedance.hume.readapk.HumeSDK (not served by any
 * reachable repository), which reads a channel written into the apk. No channel is written in the
 * apk here, so both answers are empty.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "";
    }
}
