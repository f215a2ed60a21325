/*
 * Hands each process-level lifecycle event of the Application to the W43SDK singleton, always
 * after the framework's own handling through super. attachBaseContext runs before onCreate, so
 * onAppAttachBaseContext reaches the SDK before onAppCreate does, and both get this Application as
 * their first argument.
 */
package com.obtazo.sdk.sdk_core.module;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.obtazo.sdk.sdk_core.genneral.utils.NotProguard;

@NotProguard
public class W43Application extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        W43SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        W43SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        W43SDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        W43SDK.getInstance().onTerminate();
    }

}
