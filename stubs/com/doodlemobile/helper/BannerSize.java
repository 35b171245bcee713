package com.doodlemobile.helper;

/** Stand-in for the ad mediation library (an ad service, not served): banner sizes. */
public enum BannerSize {
    BANNER
}
