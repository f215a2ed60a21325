package com.obtazo.sdk.sdk_core.module.plugin.splash;

/**
 * Static holder for one splash-resource plugin; onDownLoad does nothing (and the listener hears
 * nothing) until initPlugin has loaded one.
 */
public class SplashCenter {

    private static SplashProxyListener impSplash;

    /**
     * The first successful load wins. The class must have an accessible no-arg constructor, and a
     * class not implementing SplashProxyListener throws an uncaught cast exception.
     */
    public static final void initPlugin(String className) {
        if (impSplash == null) {
            try {
                Class<?> mClass = Class.forName(className);
                impSplash = (SplashProxyListener) mClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onDownLoad(String url, SplashProxyListener.OnDownLoadListener listener) {
        if (impSplash != null) {
            impSplash.onDownLoad(url, listener);
        }
    }
}
