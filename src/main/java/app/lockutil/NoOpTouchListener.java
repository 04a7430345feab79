package app.lockutil;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that never handles touch events
 */
final class NoOpTouchListener implements android.view.View.OnTouchListener {

    /**
     * Returning false lets View.onTouchEvent run, keeping pressed state and clicks working.
     */
    @Override public boolean onTouch(View view, MotionEvent motion) {
        return false; // consume NO touch events
    }

}
