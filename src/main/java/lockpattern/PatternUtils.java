package lockpattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatternUtils {

    private PatternUtils() {
    }

    /**
     * One digit per cell in drawing order, the cell's row * 3 + column. For example the top row
     * drawn left to right gives "012".
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern)
            sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
        return sb.toString();
    }

    /**
     * A random pattern of size distinct cells (at most all nine).
     */
    public static List<LockPatternView.Cell> generatePattern(int size) {
        List<Integer> ids = new ArrayList<>(9);
        for (int i = 0; i < 9; i++)
            ids.add(i);
        Collections.shuffle(ids);
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int i = 0; i < Math.min(size, 9); i++)
            pattern.add(LockPatternView.Cell.of(ids.get(i) / 3, ids.get(i) % 3));
        return pattern;
    }
}
