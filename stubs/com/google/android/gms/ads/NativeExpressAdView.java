// Stand-in for the Google Mobile Ads SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Native ad view declared in layouts. It stays empty, so it takes no space.
 */
public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad loads; nothing listens to this view, so nothing is reported.
     */
    public void loadAd(AdRequest request) {
    }
}
