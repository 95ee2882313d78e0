/*
 * Stand-in for Google Mobile Ads (no registry serves it): hears how a banner load ends.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
