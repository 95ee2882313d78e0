/*
 * Stand-in for the StartApp SDK (no registry serves it): records the user's consent, with its
 * time, in its own preferences.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    private static final String PREFS_NAME = "com.startapp.sdk";

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(consentType, enabled)
                .putLong(consentType + ".timestamp", timestamp)
                .apply();
    }
}
