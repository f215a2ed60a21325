/*
 * Guesses whether the app runs on an emulator by matching prefixes and substrings of several Build
 * fields; any single match returns true.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.os.Build;

/**
 * Describe：模拟器检测，只看 Build 信息（context 可为 null）
 */
public class EmulatorUtil {

    /**
     * The context parameter is never read, so the result rests only on the Build strings.
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
