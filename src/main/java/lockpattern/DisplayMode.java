package lockpattern;

/**
 * How LockPatternView shows the cells in its pattern: Correct as drawn, Animate replays them one
 * after another, Wrong marks them as a failed entry.
 */
public enum DisplayMode {
    Correct, Animate, Wrong
}
