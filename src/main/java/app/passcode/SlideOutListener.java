/*
 * When the indicator's slide-out ends, starts the slide-in on the same view and resets the PIN
 * entry.
 */
package app.passcode;

import android.view.View;
import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener
{
	final PinCreateFragment fragment;
	final View view;
	SlideOutListener(PinCreateFragment frgmt, View v) {

		fragment = frgmt;
		view = v;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The dots and title reset while the indicator returns; input stays locked until the
		// slide-in ends.
		fragment.slideInView(view);
		fragment.restartEntry();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
