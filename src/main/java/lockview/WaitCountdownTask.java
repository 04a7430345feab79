package lockview;

import global.passcodelockscreen.R;

/** Runnable task that displays the remaining time for the user to try again. */
class WaitCountdownTask implements Runnable {

	final PasscodeView passcodeView;

	WaitCountdownTask(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}

	@Override
	public void run() {
		long timePassed = System.currentTimeMillis() - passcodeView.lockoutStart;
		// The lockout lasts 30 seconds. Integer division means 12.4 s passed shows "18".
		if (timePassed >= 30000) {
			// clear the wrong attempts count and restore keypad's functionality
			passcodeView.wrongAttempts = 0;
			passcodeView.lockoutStart = 0;
			passcodeView.reset();
		} else {
			long timeLeft = 30 - (System.currentTimeMillis() - passcodeView.lockoutStart) / 1000;
			// update UI and reschedule the timer
			passcodeView.titleView.setText(timeLeft + " "
					+ PasscodeView.context.getString(R.string.more_wait));
			// Reschedules once a second until the 30 seconds have passed.
			passcodeView.handler.postDelayed(passcodeView.lockoutTimer, 1000);
		}
	}

}
