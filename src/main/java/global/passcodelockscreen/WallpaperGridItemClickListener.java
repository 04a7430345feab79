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
		// A new instance is created on every click.
		final com.google.android.gms.ads.k interstitialAd = new com.google.android.gms.ads.k(activity);
	    interstitialAd.a(AppConstants.adInterstitialId);
	    
	    // Create an ad request and begin loading your interstitial.
	    interstitialAd.a(new com.google.android.gms.ads.f_2().b(com.google.android.gms.ads.d_2.a)
	    		.b("INSERT_YOUR_HASHED_DEVICE_ID_HERE").a());
	    
	    if (interstitialAd.a()) {
	    	interstitialAd.b();
	      }

	    // Set the AdListener.
	    interstitialAd.a(new WallpaperAdListener(this, interstitialAd));

		// The activity starts at once, without waiting on the ad listener. Extra "index" carries
		// the grid position, and the result returns with request code 102.
		Intent intent = new Intent(activity, WallpaperActivity.class);
		intent.putExtra("index", position);
		activity.startActivityForResult(intent, 102);
	}

}
