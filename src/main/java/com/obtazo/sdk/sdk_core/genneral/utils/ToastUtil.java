/*
 * Shows toasts with a context chosen by getContext: the application from initToast, else AppInfo's
 * activity, else its application. The ...ToastSafe methods post to a main-Looper Handler so they
 * can be called from any thread. showShortToast and showLongToast call Toast directly on the
 * caller's thread.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Describe：Toast工具类
 * Before initToast the toast uses AppInfo's activity or application; with neither it does nothing.
 */
public class ToastUtil {
    private static Application sApplication;
    /**
     * Created when the class loads and bound to the main Looper, so posted work always runs on the
     * UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void initToast(Application application) {
        sApplication = application;
    }

    /**
     * Describe：安全地显示短时吐司（任意线程）
     */
    public static void showShortToastSafe(final CharSequence text) {
        post(text, Toast.LENGTH_SHORT);
    }

    /**
     * Describe：安全地显示长时吐司（任意线程）
     */
    public static void showLongToastSafe(final CharSequence text) {
        post(text, Toast.LENGTH_LONG);
    }

    /**
     * Toast must be created on a thread with a Looper, so these direct variants belong on the main
     * thread.
     */
    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void post(final CharSequence text, final int duration) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, duration);
            }
        });
    }

    private static void show(CharSequence text, int duration) {
        Context context = getContext();
        // With no context available, the toast is dropped silently.
        if (context == null) return;
        Toast.makeText(context, text, duration).show();
    }

    private static Context getContext() {
        if (sApplication != null) return sApplication;
        AppInfo appInfo = AppInfo.getInstance();
        if (appInfo.getActivity() != null) return appInfo.getActivity();
        return appInfo.getApplication();
    }
}
