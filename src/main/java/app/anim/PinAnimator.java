package app.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The pulse of a newly filled passcode dot, shared by the setup, verify and lock-screen keypads.
 */
public class PinAnimator {

    private PinAnimator() {
    }

    /**
     * Grows the view to 140% about its centre and back, 120 ms each way.
     */
    public static void animate(Context context, View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(120);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }
}
