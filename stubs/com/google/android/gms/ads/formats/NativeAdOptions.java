/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads): there is no ad network here.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
