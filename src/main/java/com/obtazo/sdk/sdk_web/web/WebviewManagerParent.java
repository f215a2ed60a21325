/*
 * Holds an activity and WebView-related objects for subclasses to use. The constructor sets only
 * the activity and a plain chrome client, so webView and webSettings start out null.
 */
package com.obtazo.sdk.sdk_web.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebviewManagerParent {
    protected Activity mActivity;
    protected WebView webView;
    protected WebChromeClient webChromeClient;
    protected WebSettings webSettings;

    public WebviewManagerParent(Activity context) {
        this.mActivity = context;
        webChromeClient = new WebChromeClient();
    }
}
