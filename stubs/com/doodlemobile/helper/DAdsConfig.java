package com.doodlemobile.helper;

/** Stand-in for the ad mediation library (an ad service, not served): one ad placement. */
public class DAdsConfig {
    public final AdsType type;

    public DAdsConfig(AdsType type, String id) {
        this.type = type;
    }

    public DAdsConfig(AdsType type, String id, String placement) {
        this(type, id);
    }
}
