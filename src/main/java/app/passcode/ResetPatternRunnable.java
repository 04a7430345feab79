/*
 * Clears the drawn pattern, then runs the listener's cleared handler so the display mode and
 * prompt return to normal.
 */
package app.passcode;

class ResetPatternRunnable implements Runnable {


    final PatternFragment fragment;

    ResetPatternRunnable(PatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.patternView.clearPattern();
        fragment.patternListener.onPatternCleared();
    }
}
