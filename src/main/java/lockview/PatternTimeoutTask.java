package lockview;

import global.passcodelockscreen.R;

class PatternTimeoutTask implements Runnable {

	final PatternLockView patternLockView;

	PatternTimeoutTask(PatternLockView patternLockView) {
		this.patternLockView = patternLockView;
	}

	@Override
	public void run() {
		long timeSinceLockout = System.currentTimeMillis()
				- patternLockView.lockoutStart;
		// The lockout lasts 30 seconds. After that, the error count is cleared and pattern input
		// is re-enabled.
		if (timeSinceLockout >= 30000) {
			// if the lockout time has passed, restore state
			// and show the pattern
			patternLockView.errorCount = 0;
			patternLockView.lockoutStart = 0;
			patternLockView.titleView
					.setText(R.string.lp_msg_draw_an_unlock_pattern);

			patternLockView.patternView.enableInput();
			patternLockView.patternView.clearPattern();
			patternLockView.patternListener.onPatternCleared();
		} else {
			// otherwise show the countdown and requeue
			long timeLeft = 30 - (System.currentTimeMillis()
					- patternLockView.lockoutStart) / 1000;
			patternLockView.titleView.setText(timeLeft + " "
					+ PatternLockView.context.getString(R.string.more_wait));
			// Requeues lockoutTimer each second until the lockout ends.
			patternLockView.handler.postDelayed(patternLockView.lockoutTimer, 1000);
		}
	}

}
