// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner view. It stays empty, so it takes no space.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * No banner loads; nothing listens to the banner, so nothing is reported.
     */
    public void loadAd() {
    }
}
