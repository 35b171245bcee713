package com.doodlemobile.helper;

/** Stand-in for the ad mediation library (an ad service, not served): one banner placement. */
public class BannerConfig {
    public BannerConfig(AdsType type, String id, boolean enabled, BannerSize size) {
    }
}
