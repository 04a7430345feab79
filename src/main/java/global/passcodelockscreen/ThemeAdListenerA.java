package global.passcodelockscreen;

class ThemeAdListenerA extends com.google.android.gms.ads.a_2 {
    final ThemeActivity activity;
    final com.google.android.gms.ads.k interstitialAd;

    ThemeAdListenerA(ThemeActivity activity, com.google.android.gms.ads.k interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void a() {
        if (this.interstitialAd.a()) {
            this.interstitialAd.b();
        }
    }
}
