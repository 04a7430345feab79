/*
 * Reacts to pattern view events for PatternFragment. Starting or clearing a drawing restores the
 * normal display mode and prompt, and a completed drawing is passed to verifyPattern.
 */
package app.passcode;

import global.passcodelockscreen.R;

import java.util.List;

import lockpattern.DisplayMode;
import lockpattern.LockPatternView;
import lockpattern.OnPatternListener;

class PatternListener implements OnPatternListener {


    final PatternFragment fragment;

    PatternListener(PatternFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPatternStart() {

        // Cancels a reset pending from an earlier wrong attempt, so it cannot wipe the drawing now
        // in progress.
        fragment.patternView.removeCallbacks(fragment.resetRunnable);
        fragment.patternView.setDisplayMode(DisplayMode.Correct);
        fragment.titleView.setText(R.string.lp_msg_draw_pattern_to_unlock);
    }

    @Override
    public void onPatternCleared() {
        // ResetPatternRunnable also calls this after clearing the view, which returns the display
        // mode and prompt to normal.
        fragment.patternView.removeCallbacks(fragment.resetRunnable);
        fragment.patternView.setDisplayMode(DisplayMode.Correct);
        fragment.titleView.setText(R.string.lp_msg_draw_pattern_to_unlock);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> list) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> draw) {
        fragment.verifyPattern(draw);
    }
}
