package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry analytics (the served releases lack onStartSession(Context, String)): keeps
 * the version name and logs sessions and events, with their parameters, under the tag "Flurry".
 * Nothing is sent anywhere.
 */
public class FlurryAgent {
    public static final String TAG = "Flurry";

    private static String versionName;

    public static void setVersionName(String name) {
        versionName = name;
        Log.i(TAG, "version " + name);
    }

    /**
     * Sessions, events and build only write to the log here, and the key is ignored; Flurry itself
     * records them and sends them to its servers.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "start session " + versionName);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "end session " + versionName);
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.i(TAG, "event " + eventName + " " + parameters);
    }

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i(TAG, "build, log " + logEnabled);
        }
    }
}
