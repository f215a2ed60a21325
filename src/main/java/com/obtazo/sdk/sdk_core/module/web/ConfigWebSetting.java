package com.obtazo.sdk.sdk_core.module.web;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The one settings block shared by every web view of the SDK and the host: the game view
 * (WebviewManager), the pay dialogs and the account-center pages.
 */
public class ConfigWebSetting {

    /**
     * JS with automatic windows, DOM storage and app cache, file and content access, media
     * without a user gesture; file URLs may not reach other origins.
     */
    public static void configWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //webView的基本设置
        // 开启js支持
        webSettings.setJavaScriptEnabled(true);
        // 允许js自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        // Long.MAX_VALUE removes the app cache size limit; the cache is stored under the app's
        // private cache directory.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        String cacheDir = webView.getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may not reach other file or remote origins. Before API 16 the
            // universal-access setter is looked up by reflection, and failures are only printed.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                m.invoke(webView.getSettings(), false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
