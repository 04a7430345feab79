// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. loadAd never loads one: the listener hears onError on the main thread, as it
 * would for a failed request, and isAdLoaded stays false.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Returns whether an ad was shown: never.
     */
    public boolean show() {
        return false;
    }
}
