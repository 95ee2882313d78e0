/*
 * Stand-in for Google Mobile Ads (no registry serves it): the outcome of initialization, which
 * has no adapters to report on.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
