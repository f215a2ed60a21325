/*
 * Holds one ad plugin in a static field and forwards lifecycle, registration, login and payment
 * events to it. initPlugin must run first; until it succeeds, every forwarding method does nothing
 * because of its null check. Once an instance is set, later initPlugin calls are ignored, even
 * with a different class name.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public class ADCenter {

    private static ADProxyListener impAD;

    /**
     * Creates the instance through the public no-argument constructor. A missing class or one that
     * cannot be instantiated is only printed and leaves the field null, so a later call can retry;
     * a class not implementing ADProxyListener throws ClassCastException out of this method.
     */
    public static final void initPlugin(String className){
        if (impAD == null) {
            try {
                Class<?> mClass = Class.forName(className);
                impAD = (ADProxyListener) mClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onApplicationCreate() {
        if (impAD != null) {
            impAD.onApplicationCreate();
        }
    }

    public static final void onCreate() {
        if (impAD != null) {
            impAD.onCreate();
        }
    }

    public static void initComplete() {
        if (impAD != null) {
            impAD.initComplete();
        }
    }

    public static final void onResume() {
        if (impAD != null) {
            impAD.onResume();
        }
    }

    public static final void onPause() {
        if (impAD != null) {
            impAD.onPause();
        }
    }

    public static final void onStop() {
        if (impAD != null) {
            impAD.onStop();
        }
    }

    public static final void onDestroy() {
        if (impAD != null) {
            impAD.onDestroy();
        }
    }

    public static final void onRegister(String method, boolean isSuccess) {
        if (impAD != null) {
            impAD.onRegister(method, isSuccess);
        }
    }

    public static final void onLogin(String data) {
        if (impAD != null) {
            impAD.onLogin(data);
        }
    }

    public static final void onCheckout() {
        if (impAD != null) {
            impAD.onCheckout();
        }
    }

    public static final void onPay(String orderId, float amount) {
        if (impAD != null) {
            impAD.onPay(orderId,amount);
        }
    }
}
