/*
 * Holds the SDK's endpoint URLs and the path fragments that the request interceptor matches on.
 * The static block runs on first use of the class and reads four URLs from the SDK parameters held
 * by AppInfo, so AppInfo must be ready by then; each empty value falls back to a built-in default.
 * All fields are public and mutable, so reassigning BASE_URL later changes the base for any
 * Retrofit instance built afterwards.
 */
package com.obtazo.sdk.sdk_core.genneral.http.retrofit;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

public class HttpConstant {
    public static String MAIN_URL = "https://api-sdk.example/v1/";



    public static String BASE_URL = MAIN_URL;
    public static String PRIVACY_AGREE_URL = "";
    public static String REGIST_AGREE_URL = "";
    public static String THIRD_LOGIN_URL = "";

    static {
        String defaultUrl = AppInfo.getInstance().getSDKParams().getString("GAME_DEFAULT_URL");
        String privacyAgreeUrl = AppInfo.getInstance().getSDKParams().getString("GAME_PRIVACY_AGREE_URL");
        String registAgreeUrl = AppInfo.getInstance().getSDKParams().getString("GAME_REGIST_AGREE_URL");
        String thirdLoginUrl = AppInfo.getInstance().getSDKParams().getString("GAME_THIRD_LOGIN_URL");
        if (TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = MAIN_URL;
        }
        BASE_URL = defaultUrl;
        if (TextUtils.isEmpty(privacyAgreeUrl)) {
            privacyAgreeUrl = "https://api-sdk.example/content/5";
        }
        PRIVACY_AGREE_URL = privacyAgreeUrl;
        if (TextUtils.isEmpty(registAgreeUrl)) {
            registAgreeUrl = "https://api-sdk.example/content/6";
        }
        REGIST_AGREE_URL = registAgreeUrl;
        if (TextUtils.isEmpty(thirdLoginUrl)) {
            thirdLoginUrl = "https://h5-union.example/v1/";
        }
        THIRD_LOGIN_URL = thirdLoginUrl;
        L.i("URLConstant url = " + BASE_URL);
    }

    /**
     * These fields are initialized after the static block because they appear below it; the
     * interceptor matches them with contains against full request URLs rather than comparing them
     * exactly.
     */
    public static String CHECK = "check/";
    public static String COMBINE_SDK_LOGIN = "combine-sdk/login/";
    public static String COMBINE_SDK_LOGIN_1377 = "combine1377/validate/";
    public static String COMBINE_PAY_ORDER = "combine/pay-order";
    public static String COMBINE_LOGOUT_STEP = "user/logout-step";
}
