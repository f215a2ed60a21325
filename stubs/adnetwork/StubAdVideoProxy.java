/*
 * Stand-in for an ad-video network's plug-in (the class a game names in the manifest meta-data
 * W43_AD_VIDEO_PROXY): no network and no video. Each ad "shows" at once and reports its events
 * through the listener it is handed, with the id and name it was given.
 */
package adnetwork;

import com.obtazo.sdk.sdk_core.module.plugin.ad.ADVideoProxyListener;

public class StubAdVideoProxy implements ADVideoProxyListener {

    @Override
    public void onApplicationCreate() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void initComplete() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The interstitial shows and is closed at once.
     */
    @Override
    public void showInteractionAd(String rewardId, String rewardName, InteractionListener listener) {
        listener.onInterstitialAdShow(rewardId, rewardName);
        listener.onInterstitialAdClose(rewardId, rewardName);
    }

    /**
     * The video plays to its end, earns the reward and is closed at once.
     */
    @Override
    public void showRewardFullScreenVideoAd(String rewardId, String rewardName, FullScreenVideoAdInteractionListener listener) {
        listener.onRewardedVideoAdPlayStart(rewardId, rewardName);
        listener.onRewardedVideoAdPlayEnd(rewardId, rewardName);
        listener.onReward(rewardId, rewardName);
        listener.onRewardedVideoAdClosed(rewardId, rewardName);
    }
}
