// Stand-in for the Google Mobile Ads SDK (not rebuilt): only the members the app calls;
// no ad ever loads, listeners hear an error and ad views show nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    /**
     * The error code listeners hear: the request went through but no ad was available.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Test devices only matter to a real ad server; the stand-in has none.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
