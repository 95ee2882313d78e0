/*
 * Stand-in for Google Mobile Ads (no registry serves it): an ad error. The stand-in's ads never
 * fail, so it carries nothing.
 */
package com.google.android.gms.ads;

public class AdError {
}
