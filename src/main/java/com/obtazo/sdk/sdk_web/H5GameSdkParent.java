/*
 * Lazily created singleton with stub hooks: app-level WebView setup does nothing, and per-activity
 * setup reports completion at once.
 */
package com.obtazo.sdk.sdk_web;

import android.app.Activity;
import android.app.Application;

public class H5GameSdkParent {

    private static H5GameSdkParent instance;

    public interface IInitWebviewListener {
        void onInitResult();
    }

    public static H5GameSdkParent getInstance() {
        if (instance == null) {
            instance = new H5GameSdkParent();
        }
        return instance;
    }

    public void initX5WebApplication(Application context, Boolean isDebug){

    }

    public void maybeInitX5Webview(Activity context, IInitWebviewListener listener){
        // The listener is called synchronously on the calling thread, so it must not be null.
        listener.onInitResult();
    }
}
