/*
 * Stand-in for Google's Consent SDK (no registry serves it): the user's ad consent.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
