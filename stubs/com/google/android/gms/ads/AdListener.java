// Stand-in for the Google Mobile Ads SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.google.android.gms.ads;

/**
 * Ad events; a subclass overrides the ones it needs.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
