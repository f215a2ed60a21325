/*
 * Exposes a close action to page JavaScript that dismisses the dialog given at construction.
 */
package com.obtazo.sdk.sdk_core.module.web;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

/**
 * js插件
 */
public class PayJsPlugin {
    private final Dialog mDialog;

    public PayJsPlugin(Dialog mDialog) {
        this.mDialog = mDialog;
    }

    /**
     * js插件，关闭当前页面
     */
    @JavascriptInterface
    public void close(){
        // With a null dialog, close does nothing.
        if(mDialog != null){
            mDialog.dismiss();
        }
    }
}
