/*
 * Relays LockPatternView events to PatternCreateFragment. Starting or clearing a draw cancels any
 * pending delayed clear, switches the view to Correct mode and disables the done button. A
 * finished draw is passed to onPatternComplete.
 */
package app.passcode;

import global.passcodelockscreen.R;

import java.util.List;

import lockpattern.LockPatternView;

/**
 * Event listener for pattern updates
 */
class PatternEventListener implements lockpattern.OnPatternListener
{
	final PatternCreateFragment fragment;

	PatternEventListener(PatternCreateFragment frgmt) {

		fragment = frgmt;
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

	}

	@Override
	public void onPatternStart() {

		// Without this, a delayed clear left over from a wrong attempt could wipe the pattern
		// being drawn now.
		fragment.patternView.removeCallbacks(fragment.clearRunnable);
		fragment.patternView.setDisplayMode(lockpattern.DisplayMode.Correct);
		fragment.titleView.setText(R.string.lp_msg_release_finger_when_done);
		fragment.doneView.setEnabled(false);

		// In the first stage a new draw discards the earlier recording; in DONE the recording is
		// kept for confirmation.
		if (fragment.stage == PatternStage.CONTINUE)
			fragment.savedPattern = null;
	}

	@Override
	public void onPatternCleared() {

		fragment.patternView.removeCallbacks(fragment.clearRunnable);
		fragment.patternView.setDisplayMode(lockpattern.DisplayMode.Correct);
		fragment.doneView.setEnabled(false);

		// The title prompts for a first drawing in CONTINUE and for the redraw otherwise.
		if (fragment.stage == PatternStage.CONTINUE) {

			fragment.savedPattern = null;
			fragment.titleView.setText(R.string.lp_msg_draw_an_unlock_pattern);

		} else {

			fragment.titleView.setText(R.string.lp_msg_redraw_pattern_to_confirm);
		}
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {

		fragment.onPatternComplete(pattern);
	}
}
