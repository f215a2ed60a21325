/*
 * Singleton front door through which a game drives the SDK: it takes init, login, pay, report,
 * float, exit, ad and Activity lifecycle calls and passes each to the shared ServerApi instance
 * with its arguments unchanged. Apart from forwarding, it keeps only two pieces of state, the
 * W43Callback given to initSDK and the switch-login callback, both in public fields. getInstance
 * must be called first, because the private constructor is what fetches ServerApi.
 */
package com.obtazo.sdk.sdk_core.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obtazo.sdk.sdk_core.genneral.utils.NotProguard;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.impl.ISwitchLoginCallback;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

@NotProguard
public class W43SDK {
    private static W43SDK instance;
    /**
     * Static ServerApi filled in by the constructor; every instance method except
     * setSwitchLoginListener forwards to it.
     */
    private static ServerApi serverApi;
    /**
     * Null until initSDK runs; each later initSDK call replaces the previous listener.
     */
    public W43Callback listener;
    /**
     * Only stored here and never passed to serverApi; stays null until setSwitchLoginListener
     * runs.
     */
    public ISwitchLoginCallback switchLoginCallback;

    private W43SDK() {
        serverApi = ServerApi.getInstance();
    }

    /**
     * Builds the instance on the first call; the second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static W43SDK getInstance() {
        if (instance == null) {
            synchronized (W43SDK.class) {
                if (instance == null)
                    instance = new W43SDK();
            }
        }
        return instance;

    }


    public void onAppAttachBaseContext(Application application, Context base) {
        serverApi.onAppAttachBaseContext(application, base);

    }

    public void onAppCreate(Application application) {
        serverApi.onAppCreate(application);

    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        serverApi.onAppConfigurationChanged(application, newConfig);

    }

    public void onTerminate() {
        serverApi.onTerminate();

    }

    public void initSDK(Activity context, W43Callback listener) {
        // Stored before serverApi.initSDK so the listener is already in place while init runs.
        this.listener = listener;
        serverApi.initSDK(context);
    }


    public void doLogin(Activity context) {
        serverApi.doLogin(context);
    }


    public void doPay(Activity context, PayInfoEntity payInfo) {
        serverApi.doPay(context, payInfo);
    }


    /**
     * 上报数据
     */
    public void subUserInfo(RoleTypeEntity type, SubRoleEntity roleInfo) {
        serverApi.subUserInfo(type, roleInfo);
    }

    /**
     * 注销登录
     */
    public void doLogout(Activity context) {
        serverApi.doLogout(context);

    }

    public void showFloat(Activity context) {
        serverApi.showFloat(context);
    }

    public void hideFloat() {
        serverApi.hideFloat();
    }

    /**
     * This and the following Activity hooks pass the Activity and their other arguments to the
     * ServerApi method of the same name.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        serverApi.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        serverApi.onStart(activity);
    }

    public void onResume(Activity activity) {
        serverApi.onResume(activity);
    }

    public void onPause(Activity activity) {
        serverApi.onPause(activity);
    }

    public void onStop(Activity activity) {
        serverApi.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        serverApi.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        serverApi.onRestart(activity);
    }

    public void onBackPressed(Activity activity) {
        serverApi.onBackPressed(activity);
    }

    public void onNewIntent(Intent intent) {
        serverApi.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        serverApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Goes to onPermissionResult, a differently named ServerApi method, with the same four
     * arguments.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        serverApi.onPermissionResult(activity, requestCode, permissions, grantResults);
    }

    public void exitSDK() {
        serverApi.exitSDK();
    }

    public void showExitDialog() {
        serverApi.showExitDialog();
    }

    public void setSwitchLoginListener(ISwitchLoginCallback switchLoginCallback) {
        this.switchLoginCallback = switchLoginCallback;
    }


    //广告相关（插屏、全屏视频）
    public void showInteractionAd(String adId, String otherParameter, W43AdVideoCallback w43AdVideoCallback) {
        serverApi.showInteractionAd(adId, otherParameter, w43AdVideoCallback);
    }

    public void showRewardFullScreenVideoAd(String adId, String otherParameter, W43AdVideoCallback w43AdVideoCallback) {
        serverApi.showRewardFullScreenVideoAd(adId, otherParameter, w43AdVideoCallback);
    }


}
