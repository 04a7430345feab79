package app.passcode;

import global.passcodelockscreen.R;

import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LockPatternView;
import lockpattern.OnPatternListener;

/**
 * Starting or clearing a pattern cancels any pending reset. This stops a reset scheduled after a
 * wrong pattern from wiping a new drawing.
 */
class PatternListener implements OnPatternListener {


    final PatternFragment pinFragment;

    PatternListener(PatternFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void onPatternStart() {

        pinFragment.patternView.removeCallbacks(pinFragment.resetRunnable);
        pinFragment.patternView.setDisplayMode(DisplayMode.Correct);
        pinFragment.titleView.setText(R.string.lp_msg_draw_pattern_to_unlock);
    }

    @Override
    public void onPatternCleared() {
        pinFragment.patternView.removeCallbacks(pinFragment.resetRunnable);
        pinFragment.patternView.setDisplayMode(DisplayMode.Correct);
        pinFragment.titleView.setText(R.string.lp_msg_draw_pattern_to_unlock);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> list) {

    }

    /**
     * Hands the finished pattern to the fragment, which checks it asynchronously.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> draw) {
        pinFragment.verifyPattern(draw);
    }
}
