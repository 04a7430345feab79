/*
 * Resets the PIN screen once the wrong-entry shake ends, clearing the dots, the title and the
 * typed digits; start and repeat events are ignored.
 */
package app.passcode;

import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {


    final PinFragment pinFragment;

    ShakeAnimationListener(PinFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pinFragment.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
