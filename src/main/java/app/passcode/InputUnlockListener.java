/*
 * Animation listener that clears the PIN fragment's inputLocked flag when an animation ends.
 * slideInView attaches it to the indicator's slide-in animation.
 */
package app.passcode;

import android.view.animation.Animation;

class InputUnlockListener implements Animation.AnimationListener
{
	final PinCreateFragment fragment;

	InputUnlockListener(PinCreateFragment frgmt) {

		fragment = frgmt;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Undoes the lock set in slideOutView. Until this runs, PinClickListener ignores every
		// click.
		fragment.inputLocked = false;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
