package lockpattern;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

public class WindowUtils {

    private WindowUtils() {
    }

    /**
     * On large and extra-large screens a floating (dialog) window would stretch the pattern screen
     * too wide: it gets 3/5 of the shorter screen side as width. Full-screen windows are left as
     * they are.
     */
    public static void adjustWindow(Window window) {
        if (window == null || !window.isFloating())
            return;
        Configuration config = window.getContext().getResources().getConfiguration();
        int screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
            int width = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
