/*
 * Base WebView client that passes page events to abstract hooks for subclasses. For each
 * navigation, doShouldOverrideUrlLoading decides what happens: true means the subclass handled the
 * URL, and false makes this client load it with a Referer header taken from getRefererUrl. Page
 * start passes the URL to doOnPageStarted, page finish calls doOnPageFinished, and load errors are
 * only logged.
 */
package com.obtazo.sdk.sdk_web.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public abstract class W43WebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean openLink = doShouldOverrideUrlLoading(url);
        if (!openLink) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", getRefererUrl());
            // Loading the URL here with extra headers is how the Referer gets attached to the
            // request.
            view.loadUrl(url, extraHeaders);
        }
        // Returning true in both cases stops WebView from loading the URL on its own.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        doOnPageFinished();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        doOnPageStarted(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // These version checks keep the request and error accessors from being called on platform
        // versions that lack them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i("myh5sdk", "webview error url : " + request.getUrl().toString());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("myh5sdk", "webview error: " + error.getDescription());
        }
    }

    /**
     * 子类重写函数调用
     * @return boolean
     */
    public abstract boolean doShouldOverrideUrlLoading(String url);

    /**
     * 子类重写函数调用
     */
    public abstract void doOnPageFinished();

    /**
     * 子类重写函数调用
     */
    public abstract void doOnPageStarted(String url);

    /**
     * 子类重写函数调用
     */
    public abstract String getRefererUrl();
}
