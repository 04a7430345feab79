// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.facebook.ads;

/**
 * Any ad; listeners receive the ad their callback is about.
 */
public interface Ad {
}
