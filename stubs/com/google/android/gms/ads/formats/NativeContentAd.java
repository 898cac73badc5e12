/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads): there is no ad network here.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
