/*
 * Stand-in for Google Mobile Ads (no registry serves it): an error from an ad load. The stand-in's
 * loads never fail, so it carries nothing.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
