/*
 * Stand-in for ByteDance's AppLog SDK class com.bytedance.applog.GameReportHelper (not served by
 * any reachable repository). Only the two events ToutiaoProxy reports; it records the last
 * arguments and sends nothing.
 */
package com.bytedance.applog;

public class GameReportHelper {

    public static String registerMethod;
    public static boolean registerSuccess;

    /** The arguments of the last onEventPurchase call, in call order. */
    public static Object[] lastPurchase;

    public static void onEventRegister(String method, boolean isSuccess) {
        registerMethod = method;
        registerSuccess = isSuccess;
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        lastPurchase = new Object[]{type, name, id, num, channel, currency, isSuccess, amount};
    }
}
