package com.facebook.appevents;

import android.content.Context;

/** Stand-in for Facebook's app events (an ad and sign-in service, not rebuilt): does nothing. */
public class AppEventsLogger {
    /**
     * Empty here, while Facebook's SDK logs an app activation.
     */
    public static void activateApp(Context context) {
    }
}
