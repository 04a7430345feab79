/*
 * Pattern listener for the pattern lock view. Starting or clearing a pattern cancels any pending
 * reset, restores the normal display mode and prompt, and a finished pattern goes to
 * verifyPattern.
 */
package lockview;

import global.passcodelockscreen.R;

import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LockPatternView.Cell;
import lockpattern.OnPatternListener;

class PatternCallback implements OnPatternListener {

	final PatternLockView patternLockView;

	PatternCallback(PatternLockView patternLockView) {
		this.patternLockView = patternLockView;
	}

	@Override
	public void onPatternStart() {
		// Removing the pending resetTask stops a scheduled clear from wiping a pattern the user
		// has just started drawing.
		patternLockView.patternView.removeCallbacks(patternLockView.resetTask);
		patternLockView.patternView.setDisplayMode(DisplayMode.Correct);
		patternLockView.titleView
				.setText(R.string.lp_msg_draw_pattern_to_unlock);
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Checking the pattern, and any error display or lockout, is left to verifyPattern.
		patternLockView.verifyPattern(pattern);
	}

	@Override
	public void onPatternCleared() {
		// Doing the same work as onPatternStart returns the view to its idle state after a reset.
		patternLockView.patternView.removeCallbacks(patternLockView.resetTask);
		patternLockView.patternView.setDisplayMode(DisplayMode.Correct);
		patternLockView.titleView
				.setText(R.string.lp_msg_draw_pattern_to_unlock);
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {

	}

}
