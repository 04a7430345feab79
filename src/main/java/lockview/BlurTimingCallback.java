/*
 * A Picasso load callback. Once an image loads, it points the main view's blur view at the
 * background frame, hides the blur at alpha 0 and logs how long the load took.
 */
package lockview;

import android.support.v4.view.ViewCompat;
import android.util.Log;

class BlurTimingCallback implements com.squareup.picasso.Callback {

	final MainLockView mainView;
	final long startTime;
	
	BlurTimingCallback(MainLockView mainLockView, long timeCount) {
		mainView = mainLockView;
		startTime = timeCount;
	}
	
	@Override
	public void onSuccess() {
		if (mainView.blurView != null) {
			mainView.blurView.setBlurredView(mainView.backgroundFrame);
			ViewCompat.setAlpha(mainView.blurView, 0);
			mainView.blurView.invalidate();
		}
		// startTime is the millisecond clock value given to the constructor, so this logs the
		// elapsed milliseconds.
		Log.e("time taken", System.currentTimeMillis()-startTime + "ms");
	}

	@Override
	public void onError() {
		
	}

}
