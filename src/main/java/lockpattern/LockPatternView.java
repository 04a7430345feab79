/*
 * Turns touch strokes into an ordered list of grid cells and draws it. The pattern list and the
 * drawn grid are kept in step: each cell added by touch or setPattern is marked in the grid,
 * except while Animate mode replays the list and onDraw re-marks only the cells reached so far.
 * onTouchEvent passes each touch point to detectAndAddHit and reports progress through the
 * listener: start, each added cell, the finished pattern on lift, and clearing. While a pattern is
 * being drawn, the pager is asked not to intercept touches until the finger lifts or the gesture
 * is cancelled. setPattern and setDisplayMode let a caller show a stored or wrong pattern without
 * touch.
 */
package lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the user connects with one stroke. Each dot the finger passes joins the
 * pattern once; a dot skipped over between two others in a straight line joins too.
 */
public class LockPatternView extends View {

    /**
     * One dot of the grid. There are only nine, so cells compare by identity.
     */
    public static class Cell {
        /**
         * Filled once in the static block; of() indexes this array directly, so a row or column
         * outside 0..2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++)
                for (int column = 0; column < 3; column++)
                    CELLS[row][column] = new Cell(row, column);
        }

        private final int row, column;

        /**
         * Private, so no cells exist beyond the nine held in CELLS.
         */
        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            // Cell.of(1, 2) prints as "(1,2)".
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * Share of a cell's side, centred on its dot, that counts as a hit.
     */
    private static final float HIT_FACTOR = 0.6f;
    /**
     * Animate mode draws one more cell of the pattern every 700 ms and then starts over.
     */
    private static final int MILLIS_PER_CELL_ANIMATING = 700;

    private static final int COLOR_REGULAR = Color.WHITE;
    /**
     * Dots not in the shown pattern use this translucent white.
     */
    private static final int COLOR_IDLE = 0x99FFFFFF;
    private static final int COLOR_WRONG = 0xFFFF5252;

    /**
     * Cells in the order they joined; touch input never adds a cell already marked in drawn.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    /**
     * Read both by hit detection, which skips marked cells, and by onDraw, which colours and joins
     * only marked cells.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    private ViewPager viewPager;
    private boolean inputEnabled = true;
    private boolean inStealthMode = false;
    private boolean tactileFeedbackEnabled = true;
    private boolean patternInProgress = false;
    /**
     * Loose end of the line: the last touch point while drawing, or the interpolated point between
     * two cells during a replay.
     */
    private float inProgressX = -1, inProgressY = -1;
    /**
     * Set from elapsedRealtime when Animate mode starts; onDraw works out the replay position from
     * the time since then.
     */
    private long animatingStart;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * The pager this view sits in; it is kept from paging while a pattern is being drawn.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    /**
     * In stealth mode neither the path nor the chosen dots are shown, except in Wrong mode.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * A copy: later drawing does not change the returned list.
     */
    public List<Cell> getPattern() {
        return new ArrayList<>(pattern);
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setPattern(DisplayMode mode, List<Cell> cells) {
        List<Cell> copy = new ArrayList<>(cells);
        resetPattern();
        for (Cell cell : copy) {
            pattern.add(cell);
            drawn[cell.getRow()][cell.getColumn()] = true;
        }
        // setDisplayMode then either starts the replay or marks every cell of the pattern again.
        setDisplayMode(mode);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        // An empty pattern in Animate mode takes the else branch, so nothing is replayed;
        // otherwise the replay starts at the first cell's centre with the grid cleared.
        if (mode == DisplayMode.Animate && !pattern.isEmpty()) {
            animatingStart = SystemClock.elapsedRealtime();
            Cell first = pattern.get(0);
            inProgressX = centerX(first.getColumn());
            inProgressY = centerY(first.getRow());
            clearDrawn();
        } else {
            // after a replay every cell of the pattern is shown again
            for (Cell cell : pattern)
                drawn[cell.getRow()][cell.getColumn()] = true;
        }
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
    }

    /**
     * Also returns to Correct mode, so a new touch removes a Wrong display.
     */
    private void resetPattern() {
        pattern.clear();
        clearDrawn();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private void clearDrawn() {
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3; column++)
                drawn[row][column] = false;
    }

    private float cellWidth() {
        // Area inside the padding split in three; for example, a width of 300 with 15 padding on
        // each side gives 90 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // Column 2 with left padding 15 and cell width 90 gives 15 + 180 + 45 = 240.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * Index of the row or column whose hit band holds the position, or -1.
     */
    private static int hitIndex(float pos, float start, float cellSize) {
        // With cellSize 90 the hit band is 54 wide and starts 18 into each cell; from start 15,
        // column 1 spans 123..177, so a touch at 110 lies between bands and gives -1.
        float hitSize = cellSize * HIT_FACTOR;
        float offset = start + (cellSize - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            float hitStart = offset + cellSize * i;
            if (pos >= hitStart && pos <= hitStart + hitSize)
                return i;
        }
        return -1;
    }

    /**
     * Adds the cell under the point, if any and not yet in the pattern, after the cell it skipped.
     */
    private Cell detectAndAddHit(float x, float y) {
        int row = hitIndex(y, getPaddingTop(), cellHeight());
        int column = hitIndex(x, getPaddingLeft(), cellWidth());
        // A point outside every band, or on a cell already used, adds nothing.
        if (row < 0 || column < 0 || drawn[row][column])
            return null;
        Cell cell = Cell.of(row, column);
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = row - last.getRow();
            int dColumn = column - last.getColumn();
            // Both offsets being 0 or ±2 means a straight or diagonal jump of two, such as (0,0)
            // to (2,2) over (1,1). Both offsets cannot be 0 here, because that cell would already
            // be marked.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                // The middle cell joins only if it is unused, and it is added before the new cell
                // so the stroke order is kept.
                if (!drawn[midRow][midColumn])
                    addCell(Cell.of(midRow, midColumn));
            }
        }
        addCell(cell);
        // The flags make the feedback play whatever the view's or system's haptic setting is.
        if (tactileFeedbackEnabled)
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        return cell;
    }

    private void addCell(Cell cell) {
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        // The listener gets a copy after each single cell, so a skipped middle cell is reported on
        // its own before the touched cell.
        if (listener != null)
            listener.onPatternCellAdded(getPattern());
    }

    private void startPattern() {
        patternInProgress = true;
        displayMode = DisplayMode.Correct;
        // Released again on ACTION_UP or ACTION_CANCEL.
        if (viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
        if (listener != null)
            listener.onPatternStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When this rejects ACTION_DOWN, the rest of that gesture is not delivered to this view.
        if (!inputEnabled || !isEnabled())
            return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty pattern, wiping any stored or wrong pattern
                // shown.
                resetPattern();
                inProgressX = event.getX();
                inProgressY = event.getY();
                if (detectAndAddHit(event.getX(), event.getY()) != null) {
                    startPattern();
                } else if (patternInProgress) {
                    patternInProgress = false;
                    if (listener != null)
                        listener.onPatternCleared();
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Walks the batched historical points and then the current one (i equal to the
                // history size), so a fast stroke does not skip cells.
                for (int i = 0; i <= event.getHistorySize(); i++) {
                    float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
                    float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
                    int before = pattern.size();
                    // before == 0 limits this to the first hit of a stroke that began off the
                    // dots.
                    if (detectAndAddHit(x, y) != null && before == 0)
                        startPattern();
                    inProgressX = x;
                    inProgressY = y;
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // A stroke that hit no cell reports nothing on lift.
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    if (listener != null)
                        listener.onPatternDetected(getPattern());
                }
                if (viewPager != null)
                    viewPager.requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // Only a started pattern is thrown away; the pager is released either way.
                if (patternInProgress) {
                    patternInProgress = false;
                    resetPattern();
                    if (listener != null)
                        listener.onPatternCleared();
                }
                if (viewPager != null)
                    viewPager.requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    /**
     * Square, on the shorter side the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side;
        // An unbounded side takes the other side's size; in a vertical scroll the height is
        // unspecified, so the view becomes width by width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            side = height;
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            side = width;
        else
            side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pattern.size();

        if (displayMode == DisplayMode.Animate && count > 0) {
            // cells 0..n-1 of the replay are shown, the line runs on towards cell n
            int cycle = (count + 1) * MILLIS_PER_CELL_ANIMATING;
            // With 3 cells the cycle is 2800 ms. At 1750 ms, shown is 2, so cells 0 and 1 are
            // marked and the line is 50% of the way to cell 2. In the first 700 ms no cell is
            // marked, and in the last slot all three are.
            int spot = (int) ((SystemClock.elapsedRealtime() - animatingStart) % cycle);
            int shown = spot / MILLIS_PER_CELL_ANIMATING;
            clearDrawn();
            for (int i = 0; i < shown; i++) {
                Cell cell = pattern.get(i);
                drawn[cell.getRow()][cell.getColumn()] = true;
            }
            if (shown > 0 && shown < count) {
                float percent = (spot % MILLIS_PER_CELL_ANIMATING) / (float) MILLIS_PER_CELL_ANIMATING;
                Cell from = pattern.get(shown - 1);
                Cell to = pattern.get(shown);
                inProgressX = centerX(from.getColumn()) + percent * (centerX(to.getColumn()) - centerX(from.getColumn()));
                inProgressY = centerY(from.getRow()) + percent * (centerY(to.getRow()) - centerY(from.getRow()));
            }
            // Asks for the next frame, so the replay keeps running for as long as the mode stays
            // Animate.
            postInvalidateOnAnimation();
        }

        float cellSize = Math.min(cellWidth(), cellHeight());
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_REGULAR;
        // Wrong mode shows the pattern even in stealth mode.
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;

        if (showPath && count > 0) {
            pathPaint.setColor(activeColor);
            pathPaint.setAlpha(160);
            pathPaint.setStrokeWidth(cellSize * 0.08f);
            Cell last = null;
            for (Cell cell : pattern) {
                // Stops at the first unmarked cell, so a replay joins only the cells reached so
                // far.
                if (!drawn[cell.getRow()][cell.getColumn()])
                    break;
                if (last != null)
                    canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()),
                            centerX(cell.getColumn()), centerY(cell.getRow()), pathPaint);
                last = cell;
            }
            boolean animating = displayMode == DisplayMode.Animate;
            // The trailing segment to the finger or the interpolated point is drawn only while
            // drawing or replaying.
            if (last != null && (patternInProgress || animating))
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()),
                        inProgressX, inProgressY, pathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean chosen = drawn[row][column] && showPath;
                dotPaint.setColor(chosen ? activeColor : COLOR_IDLE);
                // Marked dots get a radius of 0.18 of the smaller cell side and others 0.08; cells
                // of 90 pixels give 16.2 and 7.2.
                canvas.drawCircle(centerX(column), centerY(row),
                        cellSize * (chosen ? 0.18f : 0.08f), dotPaint);
            }
        }
    }
}
