/*
 * Same static single-plugin forwarding as ADCenter, but for a video ad plugin that can show
 * interstitial and rewarded full-screen ads. After the first successful initPlugin, later calls
 * are ignored; before it, every method is a no-op and the show methods never invoke the given
 * listener.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public class ADVideoCenter {

    private static ADVideoProxyListener impAD;

    /**
     * Requires a public no-argument constructor; lookup and instantiation errors are only printed,
     * while a class not implementing ADVideoProxyListener throws ClassCastException.
     */
    public static final void initPlugin(String className){
        if (impAD == null) {
            try {
                Class<?> mClass = Class.forName(className);
                impAD = (ADVideoProxyListener) mClass.newInstance();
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

    /**
     * The ad id and extra are passed into the plugin's rewardId and rewardName parameters.
     */
    public static final void showInteractionAd(String adId, String extra, ADVideoProxyListener.InteractionListener listener) {
        if (impAD != null) {
            impAD.showInteractionAd(adId,extra,listener);
        }
    }

    /**
     * The listener is handed straight to the plugin; this class keeps no reference to it.
     */
    public static final void showRewardFullScreenVideoAd(String adId, String extra, ADVideoProxyListener.FullScreenVideoAdInteractionListener listener) {
        if (impAD != null) {
            impAD.showRewardFullScreenVideoAd(adId,extra,listener);
        }
    }
}
