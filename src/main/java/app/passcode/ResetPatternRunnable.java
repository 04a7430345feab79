package app.passcode;

class ResetPatternRunnable implements Runnable {


    final PatternFragment pinFragment;

    ResetPatternRunnable(PatternFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    /**
     * Calls onPatternCleared itself so that the display mode and title are restored along with the
     * view.
     */
    @Override
    public void run() {
        pinFragment.patternView.clearPattern();
        pinFragment.patternListener.onPatternCleared();
    }
}
