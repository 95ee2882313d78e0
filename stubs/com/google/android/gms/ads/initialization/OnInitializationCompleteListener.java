/*
 * Stand-in for Google Mobile Ads (no registry serves it): hears that initialization is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
