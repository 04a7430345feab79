/*
 * Click listener for the pattern screen's cancel button; it closes the hosting activity with its
 * closing animation.
 */
package app.passcode;

import android.view.View;

class PatternCancelListener implements View.OnClickListener
{
	final PatternCreateFragment fragment;

	PatternCancelListener(PatternCreateFragment frgmt) {

		fragment = frgmt;
	}

	@Override
	public void onClick(View v) {

		fragment.activity.closeWithAnimation();
	}
}
