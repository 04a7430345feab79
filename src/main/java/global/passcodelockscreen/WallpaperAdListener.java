/*
 * Interstitial ad listener attached after a wallpaper tap. It shows the ad once loading completes
 * and does nothing when loading fails.
 */
package global.passcodelockscreen;

class WallpaperAdListener extends com.google.android.gms.ads.AdListener {
	final WallpaperGridItemClickListener gridListener;
	final com.google.android.gms.ads.InterstitialAd interstitialAd;
	WallpaperAdListener(WallpaperGridItemClickListener gridListener, com.google.android.gms.ads.InterstitialAd interstitialAd) {
		super();
		this.gridListener = gridListener;
		this.interstitialAd = interstitialAd;
	}

	/**
	 * Calls show() on the held instance only when its isLoaded() returns true.
	 */
	@Override
	public void onAdLoaded() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Load failures are ignored, and no new load is attempted.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}
}
