/*
 * After the mismatch shake of the PIN indicator ends, starts its slide-out, which locks input and
 * then resets the entry and slides the indicator back in.
 */
package app.passcode;

import android.view.animation.Animation;

class ShakeEndListener implements Animation.AnimationListener
{
	final PinCreateFragment fragment;

	ShakeEndListener(PinCreateFragment frgmt) {

		fragment = frgmt;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		fragment.slideOutView(fragment.indicator);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
