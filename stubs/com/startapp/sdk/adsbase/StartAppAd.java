/*
 * Stand-in for the StartApp SDK (no registry serves it): it has no ad to show on back press.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static boolean onBackPressed(Context context) {
        return false;
    }
}
