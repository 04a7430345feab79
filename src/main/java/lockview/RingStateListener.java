/*
 * Writes each ringer state the ThreeStateButton reaches by a click straight into the system ringer
 * mode through SystemSettings.
 */
package lockview;

import app.util.SystemSettings;
import views.ThreeStateButton;

class RingStateListener implements ThreeStateButton.OnRingStateChangeListener {

	final UnlockLayout layout;

	RingStateListener(UnlockLayout unlockLayout) {
		layout = unlockLayout;
	}

	@Override
	public void onRingStateChanged(ThreeStateButton button, int state) {
		SystemSettings.setRingerMode(UnlockLayout.context, state);
	}

}
