/*
 * Handles keypad and cancel clicks for the PIN fragment, ignoring every click while an indicator
 * animation has input locked.
 */
package app.passcode;

import android.view.View;

import global.passcodelockscreen.R;

class PinClickListener implements View.OnClickListener
{
	final PinCreateFragment fragment;

	PinClickListener(PinCreateFragment caller) {

		fragment = caller;
	}

	@Override
	public void onClick(View v) {

		if (fragment.inputLocked)
			return;

		// Cancel works as backspace: for example, input "12" becomes "1". With empty input it
		// closes the screen instead.
		if (v.getId() == R.id.cancel) {

			if (fragment.input.length() > 0) {

				fragment.input.delete(fragment.input.length() - 1, fragment.input.length());
				fragment.onInputChanged(fragment.input.toString());

			} else fragment.activity.closeWithAnimation();
		} else {

			// A view with no mapped digit adds nothing, but onInputChanged still runs with the
			// unchanged input.
			if (null != fragment.buttonDigits.get(v.getId()))
				fragment.input.append(fragment.buttonDigits.get(v.getId()));

			fragment.onInputChanged(fragment.input.toString());
		}
	}
}
