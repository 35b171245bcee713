package com.doodlemobile.helper;

import android.app.Activity;

/** Stand-in for the ad mediation library (an ad service, not served): what the app hands it. */
public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onInterstitialAdLoaded();

    void onInterstitialAdClosed();

    void onVideoAdsReady(AdsType type);

    void onVideoShowStart(AdsType type);

    void onVideoAdsClosed(AdsType type);

    void onVideoAdsSkipped(AdsType type);

    Activity getActivity();
}
