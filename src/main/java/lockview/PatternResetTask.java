package lockview;

class PatternResetTask implements Runnable {

	final PatternLockView patternLockView;

	PatternResetTask(PatternLockView patternLockView) {
		this.patternLockView = patternLockView;
	}

	@Override
	public void run() {
		// clear the drawn pattern and put the listener in
		// initial state
		patternLockView.patternView.clearPattern();
		// Calls the listener so the title and display mode are reset along with the cleared cells.
		patternLockView.patternListener.onPatternCleared();
	}

}
