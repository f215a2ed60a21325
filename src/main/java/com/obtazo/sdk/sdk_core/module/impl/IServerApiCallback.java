/*
 * Contract for an SDK backend: user actions such as login, logout, pay, real-name auth, phone
 * binding and the floating window, plus application and activity lifecycle events forwarded to it.
 * Unlike the separate application and activity callbacks, these lifecycle methods put the
 * Application or Activity first in their parameter lists.
 */
package com.obtazo.sdk.sdk_core.module.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

/**
 * sdk生命周期
 */
public interface IServerApiCallback {

    /**
     * 初始化
     */
    void initSDK(Activity mainActivity);

    /**
     * 角色
     */
    void subUserInfo(RoleTypeEntity roleTypeEntity, SubRoleEntity roleEntity);

    /**
     * 登录
     */
    void doLogin(Activity activity);

    /**
     * 退出登录
     */
    void doLogout(Activity activity);

    /**
     * 支付
     */
    void doPay(Activity activity, PayInfoEntity entity);

    /**
     * 用户实名认证
     */
    void doRealNameAuth(Activity activity);

    /**
     * 绑定手机号
     */
    void doBindPhone(Activity activity, int type);

    /**
     * 悬浮框
     */
    void showFloat(Activity activity);

    /**
     * 隐藏悬浮框
     */
    void hideFloat();


    /**
     * 游戏周期方法
     */
    void onAppConfigurationChanged(Application application, Configuration newConfig);

    /**
     * Takes the Application before the base Context, the reverse order of onProxyAttachBaseContext
     * in the application callback.
     */
    void onAppAttachBaseContext(Application application, Context base);

    void onAppCreate(Application application);

    /**
     * Together with onNewIntent, the only lifecycle method here that gets no Application or
     * Activity parameter.
     */
    void onTerminate();

    /**
     * activity周期方法
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    /**
     * Carries the same arguments as onRequestPermissionsResult in the activity callback, with the
     * Activity added in front.
     */
    void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 换绑手机
     */
    void doChangePhone(Activity activity);
}
