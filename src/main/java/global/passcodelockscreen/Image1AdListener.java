/*
 * Listens to an interstitial ad and shows it as soon as it has loaded; a failed load is ignored,
 * so nothing is shown in that case.
 */
package global.passcodelockscreen;

class Image1AdListener extends com.google.android.gms.ads.AdListener {
    final ThemeActivity activity;
    final com.google.android.gms.ads.InterstitialAd interstitialAd;

    Image1AdListener(ThemeActivity activity, com.google.android.gms.ads.InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        // Readiness is checked again before showing.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
