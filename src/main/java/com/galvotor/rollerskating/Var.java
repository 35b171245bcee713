/*
 * Holds fixed ad settings as static arrays: one banner entry, plus lists of interstitial and video
 * entries that each name an ad network and its unit or placement IDs.
 */
package com.galvotor.rollerskating;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;

public class Var {
    public static String base64EncodedPublicKey = "XXXXXXXXXXXXXX";

    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    public static final BannerConfig[] bannerConfigs = {
            new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID", true, BannerSize.BANNER),
    };

    /**
     * Five interstitial entries: Facebook appears three times, each with its own placement ID,
     * while the Vungle and UnityAds entries take a second ID argument.
     */
    public static final DAdsConfig[] interstitialConfigs = {
             new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1"),
             new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2"),
             new DAdsConfig(AdsType.Vungle, "YOUR_VUNGLE_APP_ID", "YOUR_VUNGLE_PLACEMENT_ID"),
             new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "Full"),
            new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3"),
    };

    /**
     * Three video entries, one per network; the UnityAds entry names "rewardedVideo" where the
     * interstitial list uses "Full".
     */
    public static final DAdsConfig[] videoConfigs = {
            new DAdsConfig(AdsType.Facebook, "YOUR_FACEBOOK_VIDEO_PLACEMENT_ID"),
            new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_VIDEO_UNIT_ID"),
            new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo"),
    };
}
