package com.doodlemobile.helper;

/** Stand-in for the ad mediation library (an ad service, not served): the ad networks. */
public enum AdsType {
    Admob, Facebook, Vungle, UnityAds
}
