/*
 * Integer codes telling interstitial ads (1) apart from full-screen video ads (2).
 */
package com.obtazo.sdk.sdk_core.module;

public class W43AdVideoConstant {
    public final static int AD_TYPE_INTERACTION = 1; // 插屏广告
    public final static int AD_TYPE_FULL_SCREEN_VIDEO = 2; // 全屏广告
}
