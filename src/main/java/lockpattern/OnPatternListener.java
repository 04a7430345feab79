package lockpattern;

import java.util.List;

/**
 * Receives LockPatternView's drawing events. Each list is a copy of the pattern at that moment.
 */
public interface OnPatternListener {

    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded(List<LockPatternView.Cell> pattern);

    /**
     * The finger was lifted with at least one cell drawn.
     */
    void onPatternDetected(List<LockPatternView.Cell> pattern);
}
