/*
 * Passes the end of an animation back to the passcode view, which resets itself. Start and repeat
 * events are ignored.
 */
package lockview;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final PasscodeView passcodeView;

	AnimationEndListener(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// reset the view
		passcodeView.reset();
	}

	@Override
	public void onAnimationRepeat(Animation anim) {

	}

	@Override
	public void onAnimationStart(Animation anim) {

	}

}
