/*
 * Passes SDK lifecycle and account events to the ByteDance AppLog library and also sends each of
 * them to the SDK's own server through ServerApi.sdkReport. onApplicationCreate stores the Hume
 * channel and version read from the APK in GameInfo. initComplete then builds the AppLog config
 * and sets isOpen, which gates the register, login and pay events. Those events send the shared
 * map that initComplete fills, so they carry app details only after it has run. onResume and
 * onPause forward to AppLog without checking isOpen.
 */
package com.obtazo.component.toutiao;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADProxyAdapter;

import java.util.HashMap;
import java.util.Map;

public class ToutiaoProxy extends ADProxyAdapter {
    private boolean isOpen;
    /**
     * Report payload shared by every event: method, app_id and app_name are put once in
     * initComplete and stay, while each event overwrites type before sending.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    public void onApplicationCreate() {
        String market_key = HumeSDK.getChannel(AppInfo.getInstance().getApplication());
        String version = HumeSDK.getVersion();
        GameInfo.getInstance().setHume_channel(market_key);
        GameInfo.getInstance().setHume_version(version);
        L.i("HUME_CHANNEL: " + market_key + "    HUME_VERSION: " + version);
    }

    @Override
    public void initComplete() {
        // isOpen starts true and is cleared only when the app id is empty, so it is still true on
        // the else branch.
        isOpen = true;
        String appId = AppInfo.getInstance().getSDKParams().getString("AD_TT_APPID");
        String appName = AppInfo.getInstance().getSDKParams().getString("AD_TT_APPNAME");
        String channel = GameInfo.getInstance().getChannel();
        // A null or empty channel is reported as "Default".
        channel = TextUtils.isEmpty(channel) ? "Default" : channel;
        if (TextUtils.isEmpty(appId)) {
            isOpen = false;
            L.i("tt: AppId = " + appId + "  ;AppName = " + appName + "  ;Channel = " + channel + "   ;isOpen = " + isOpen);
        } else {
            if (isOpen) {
                L.i("initComplete success");
                InitConfig config = new InitConfig(appId, channel);
                // An empty app name is not set on the config, though it is still put into map
                // below.
                if (!TextUtils.isEmpty(appName)) {
                    config.setAppName(appName);
                }
                config.setUriConfig(0);
                // The logger's log method does nothing, so messages passed to it are dropped.
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String s, Throwable throwable) {
                    }
                });
                config.setEnablePlay(true);
                config.setAbEnable(true);
                config.setAutoStart(true);

                AppLog.init(AppInfo.getInstance().getApplication(), config);
                map.put("method", W43Constant.W43_AD_METHOD_JRTT);
                map.put("app_id", appId);
                map.put("app_name", appName);
                map.put("type", W43Constant.W43_AD_TYPE_ACTIVATE);
                ServerApi.getInstance().sdkReport(map);

            }
            L.i("tt: AppId = " + appId + "  ;AppName = " + appName + "  ;Channel = " + channel + "   ;isOpen = " + isOpen);
        }
    }

    @Override
    public void onRegister(String method, boolean isSuccess) {
        // When initComplete has not run or found no app id, isOpen is false and the event is
        // neither tracked nor reported.
        if (isOpen) {
            GameReportHelper.onEventRegister(method, isSuccess);
            map.put("type", W43Constant.W43_AD_TYPE_REGISTER);
            ServerApi.getInstance().sdkReport(map);
            L.i("setRegister success:");
        }
    }

    @Override
    public void onLogin(String userId) {
        if (isOpen) {
            AppLog.setUserUniqueID(userId);
            map.put("type", W43Constant.W43_AD_TYPE_LOGIN);
            ServerApi.getInstance().sdkReport(map);
            L.i("setLogin success:");
        }
    }

    @Override
    public void onPay(String orderId, float amount) {
        L.i("onPay money:" + amount);
        if (isOpen) {
            // Only quantity 1, the currency sign, success true and the amount are passed, with the
            // other fields null. The int cast truncates, so 6.99f is tracked as 6.
            GameReportHelper.onEventPurchase(
                    null,
                    null,
                    null,
                    1,
                    null,
                    "\u00A5",
                    true,
                    (int) amount);
            map.put("type", W43Constant.W43_AD_TYPE_PAY);
            // These keys are taken out of the shared map once reported, so later register and
            // login reports do not carry them.
            map.put("order_id", orderId);
            // Concatenating the float keeps its fraction, giving "6.99", or "6.0" for 6f.
            map.put("amount", amount + "");
            ServerApi.getInstance().sdkReport(map);
            map.remove("order_id");
            map.remove("amount");
            L.i("onPay = success");
        }
    }

    @Override
    public void onResume() {
        AppLog.onResume(AppInfo.getInstance().getActivity());
    }

    @Override
    public void onPause() {
        AppLog.onPause(AppInfo.getInstance().getActivity());
    }
}
