/*
 * Click handler for the pattern lock screen's buttons. Emergency and forget always act, even
 * during a lockout; cancel refreshes the overlay only when no lockout is running.
 */
package lockview;

import android.view.View;

import global.passcodelockscreen.R;

class PatternClickListener implements View.OnClickListener {

	final PatternLockView patternLockView;

	PatternClickListener(PatternLockView patternLockView) {
		this.patternLockView = patternLockView;
	}

	@Override
	public void onClick(View v) {
		// The order of these checks matters: the lockout test comes after emergency and forget but
		// before cancel, so only cancel is blocked by a lockout.
		if (v.getId() == R.id.fac) {
			patternLockView.startEmergency(PatternLockView.context);
		} else if (v.getId() == R.id.forget) {
			patternLockView.startForget(PatternLockView.context);
		} else if (patternLockView.lockoutStart > 0) {

		} else if (v.getId() == R.id.cancel) {
			patternLockView.overlayControl.refreshContent();
		}
	}

}
