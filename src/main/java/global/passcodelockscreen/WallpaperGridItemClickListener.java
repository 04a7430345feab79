/*
 * On a wallpaper tap, requests an interstitial ad and opens WallpaperActivity with request code
 * 102, passing the tapped position as the "index" extra.
 */
package global.passcodelockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WallpaperGridItemClickListener implements AdapterView.OnItemClickListener {

	final WallpaperGridActivity activity;
	
	WallpaperGridItemClickListener(WallpaperGridActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
	    interstitialAd.setAdUnitId(AppConstants.adInterstitialId);
	    
	    // Create an ad request and begin loading your interstitial.
	    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR)
	    		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build());
	    
	    // loadAd is asynchronous, so right after it the ad is usually not loaded yet, and showing
	    // it falls to WallpaperAdListener.onAdLoaded.
	    if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();
	      }

	    // Set the AdListener.
	    interstitialAd.setAdListener(new WallpaperAdListener(this, interstitialAd));

		// The wallpaper screen starts at once, without waiting for the ad.
		Intent intent = new Intent(activity, WallpaperActivity.class);
		intent.putExtra("index", position);
		activity.startActivityForResult(intent, 102);
	}

}
