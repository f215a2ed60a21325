/*
 * Contract a video ad plugin implements for ADVideoCenter: lifecycle hooks plus two show methods,
 * each paired with its own nested callback interface.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public interface ADVideoProxyListener {

    void onApplicationCreate();

    void onCreate();

    void initComplete();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void showInteractionAd(String rewardId, String rewardName, InteractionListener listener);

    void showRewardFullScreenVideoAd(String rewardId, String rewardName, FullScreenVideoAdInteractionListener listener);

    /**
     * Callbacks for an interstitial request; every method takes the rewardId and rewardName pair
     * as its only arguments.
     */
    interface InteractionListener {

        void onInterstitialAdShow(String rewardId, String rewardName);
        void onInterstitialAdVideoStart(String rewardId, String rewardName);
        void onInterstitialAdVideoEnd(String rewardId, String rewardName);
        void onInterstitialAdVideoError(String rewardId, String rewardName);
        void onInterstitialAdLoadFail(String rewardId, String rewardName);
        void onInterstitialAdClicked(String rewardId, String rewardName);
        void onInterstitialAdClose(String rewardId, String rewardName);

    }

    /**
     * Callbacks for a rewarded full-screen video request, with the same two string arguments as
     * InteractionListener; onReward is a separate method from the playback and close events.
     */
    interface FullScreenVideoAdInteractionListener {

        void onReward(String rewardId, String rewardName);
        void onRewardedVideoAdPlayStart(String rewardId, String rewardName);
        void onRewardedVideoAdPlayEnd(String rewardId, String rewardName);
        void onRewardedVideoAdPlayClicked(String rewardId, String rewardName);
        void onRewardedVideoAdClosed(String rewardId, String rewardName);
        void onRewardedVideoAdFailed(String rewardId, String rewardName);
        void onRewardedVideoAdPlayFailed(String rewardId, String rewardName);
    }
}
