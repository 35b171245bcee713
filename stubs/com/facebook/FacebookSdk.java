package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's SDK (an ad and sign-in service, not rebuilt): keeps the app id. */
public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
    }
}
