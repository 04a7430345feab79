// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.facebook.ads;

/**
 * The error a listener hears when an ad does not load.
 */
public class AdError {

    /**
     * The only error of the stand-in: there is no ad to show.
     */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
