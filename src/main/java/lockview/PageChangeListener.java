/*
 * Ties the main pager's scrolling to the blur view's transparency, and decides what reaching an
 * edge page does. While the lock is enabled, page 2 is refused. Otherwise, landing on page 0 or
 * page 2 schedules a swipe-unlock task.
 */
package lockview;

import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import app.util.DeviceInfo;

class PageChangeListener implements OnPageChangeListener {

	final MainLockView mainView;

	PageChangeListener(MainLockView mainLockView) {
		mainView = mainLockView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (DeviceInfo.sdkInt >= Build.VERSION_CODES.HONEYCOMB && mainView.blurView != null) {
			if (position == 0) {
				// Scrolling from page 0 toward page 1 fades the blur out: an offset of 0.25 gives
				// alpha 0.75.
				ViewCompat.setAlpha(mainView.blurView, 1 - positionOffset);
			}
			else if (position == 1) {
				// Scrolling from page 1 toward page 2 fades the blur back in: an offset of 0.25
				// gives alpha 0.25.
				ViewCompat.setAlpha(mainView.blurView, positionOffset);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		if(mainView.lockEnabled){
			if (position == 2) {
				// Snaps back to the middle page, so page 2 can't be reached while locked.
				mainView.pager.setCurrentItem(1);
			}

		} else {
			if (position == 0 || position == 2) {
				// The new Handler is bound to the calling thread's looper, and the unlock task
				// runs 500 ms later.
				new Handler().postDelayed(new SwipeUnlockTask(this), 500);
			}
		}
	}

}
