package lockview;

class PatternHideTask implements Runnable {

	final PatternLockView patternLockView;

	PatternHideTask(PatternLockView patternLockView) {
		this.patternLockView = patternLockView;
	}

	@Override
	public void run() {
		// clear the pattern, then post the next task after a second
		patternLockView.patternView.clearPattern();
		// Schedules patternLockView.hideTask, not this task, one second later.
		patternLockView.handler.postDelayed(patternLockView.hideTask, 1000);
	}

}
