package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad mediation service (not served, and no ad network is reached): a placement
 * list that is not empty counts as loaded, showing an ad closes it at once, and every call logs
 * under the tag "DoodleAds".
 */
public class DoodleAds {
    public static final String TAG = "DoodleAds";

    private static DoodleAdsListener listener;
    private static DAdsConfig[] interstitials = {};
    private static DAdsConfig[] videos = {};

    /**
     * Here readiness means only a non-empty placement list, so the ready callbacks fire inside
     * onCreate; the library itself loads ads from the networks and reports readiness later.
     */
    public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
        listener = adsListener;
        BannerConfig[] banners = adsListener.getAdmobBannerConfigs();
        interstitials = adsListener.getInterstitialConfigs();
        videos = adsListener.getVideoAdsConfigs();
        Log.i(TAG, "onCreate " + banners.length + " banners, " + interstitials.length
                + " interstitials, " + videos.length + " videos");
        if (hasInterstitialAdsReady()) {
            listener.onInterstitialAdLoaded();
        }
        if (isVideoAdsReady()) {
            listener.onVideoAdsReady(videos[0].type);
        }
    }

    public static boolean hasInterstitialAdsReady() {
        return interstitials.length > 0;
    }

    public static boolean isVideoAdsReady() {
        return videos.length > 0;
    }

    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial");
        listener.onInterstitialAdClosed();
    }

    public static void showVideoAds() {
        Log.i(TAG, "showVideoAds");
        listener.onVideoShowStart(videos[0].type);
        listener.onVideoAdsClosed(videos[0].type);
    }

    public static void showBanner(boolean show) {
        Log.i(TAG, "showBanner " + show);
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
