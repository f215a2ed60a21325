/*
 * Application-level hooks; every method takes the Application, and the configuration and
 * base-context hooks pass it last, after the Configuration or Context.
 */
package com.obtazo.sdk.sdk_core.module.impl;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationCallback {
    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration newConfig,Application application);

    void onProxyAttachBaseContext(Context base,Application application);

    void onTerminate(Application application);
}
