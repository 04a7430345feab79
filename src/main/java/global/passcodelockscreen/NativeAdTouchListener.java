package global.passcodelockscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts touches on the native ad in the home screen's tapCount. It never consumes the event, so
 * the ad still handles its own click.
 */
class NativeAdTouchListener implements View.OnTouchListener {
    final Splash_Activity activity;

    NativeAdTouchListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.tapCount++;
        }
        return false;
    }
}
