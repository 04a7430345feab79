/*
 * Clears the drawn pattern, then calls the pattern listener's clear handler so the title, display
 * mode and done button reset as well.
 */
package app.passcode;

class PatternClearRunnable implements Runnable
{
	final PatternCreateFragment fragment;

	PatternClearRunnable(PatternCreateFragment frgmt) {

		fragment = frgmt;
	}

	@Override
	public void run() {

		fragment.patternView.clearPattern();
		fragment.patternListener.onPatternCleared();
	}
}
