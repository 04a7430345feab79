package lockview;

class PatternLockoutStartTask implements Runnable {

	final PatternLockView patternLockView;

	PatternLockoutStartTask(PatternLockView patternLockView) {
		this.patternLockView = patternLockView;
	}

	@Override
	public void run() {
		// clear the pattern, then post the next task after a second
		patternLockView.patternView.clearPattern();
		// Schedules patternLockView.lockoutTimer, not this task, one second later.
		patternLockView.handler.postDelayed(patternLockView.lockoutTimer, 1000);
	}

}
