/*
 * Holds a static debug flag that setInit sets; it starts false.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

/**
 * Describe：调试吐司，只在调试模式下显示
 */
public class DeBugToast {
    private static boolean isDebug = false;

    public static void setInit(boolean debug) {
        isDebug = debug;
    }
}
