package app.lockutil;

import android.view.View;

public class ClickBinder {

    /**
     * Sets a touch listener that consumes no touch events, then binds the click listener.
     *
     * @param clicked the view object which gets clicked
     * @param listener the click listener to be bound
     */
    public static void bindClickListener(View clicked, View.OnClickListener listener) {
        // Replaces any earlier touch listener; since it returns false, the view's default handling
        // still delivers the click.
        clicked.setOnTouchListener(new NoOpTouchListener());
        clicked.setOnClickListener(listener);
    }

}
