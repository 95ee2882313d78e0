/*
 * Stand-in for Google Mobile Ads' AdMob adapter (no registry serves it): only its class names the
 * network that request extras are meant for.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
