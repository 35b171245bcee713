package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's SDK (an ad and sign-in service, not rebuilt): does nothing. */
public class FacebookSdk {
    public static void setApplicationId(String id) {
    }

    /**
     * Empty here, while Facebook's SDK sets itself up at this call.
     */
    public static void sdkInitialize(Context context) {
    }
}
