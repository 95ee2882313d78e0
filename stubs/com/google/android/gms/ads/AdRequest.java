/*
 * Stand-in for Google Mobile Ads (no registry serves it): an ad request. The stand-in serves the
 * same blank ad to every request, so the request keeps no targeting.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
