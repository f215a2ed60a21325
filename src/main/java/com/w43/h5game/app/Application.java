/*
 * Runs the base class's app-wide SDK setup, then initialises the web view engine with the flag set
 * to true.
 */
package com.w43.h5game.app;

import com.obtazo.sdk.sdk_core.module.W43Application;
import com.obtazo.sdk.sdk_web.H5GameSdkParent;

public class Application extends W43Application {

    @Override
    public void onCreate() {
        super.onCreate();
        H5GameSdkParent.getInstance().initX5WebApplication(this, true);
    }
}
