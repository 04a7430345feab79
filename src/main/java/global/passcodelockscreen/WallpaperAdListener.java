package global.passcodelockscreen;

class WallpaperAdListener extends com.google.android.gms.ads.a_2 {
	final WallpaperGridItemClickListener gridListener;
	final com.google.android.gms.ads.k interstitialAd;
	WallpaperAdListener(WallpaperGridItemClickListener gridListener, com.google.android.gms.ads.k interstitialAd) {
		super();
		this.gridListener = gridListener;
		this.interstitialAd = interstitialAd;
	}

	/**
	 * Calls b() on the held instance only when its a() returns true.
	 */
	@Override
	public void a() {
		if (interstitialAd.a()) {
			interstitialAd.b();
		}
	}

	@Override
	public void a(int errorCode) {
	}
}
