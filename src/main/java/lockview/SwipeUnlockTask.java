/*
 * Runs on the main thread's queue to hide the lock screen overlay through the shared
 * OverlayControlImpl instance.
 */
package lockview;

import app.core.OverlayControlImpl;

class SwipeUnlockTask implements Runnable {

	final PageChangeListener listener;

	SwipeUnlockTask(PageChangeListener pageChangeListener) {
		listener = pageChangeListener;
	}

	@Override
	public void run() {
		OverlayControlImpl.getInstance().hideOverlay(true);
	}

}
