/*
 * Handles keypad taps on the passcode view. Emergency and forget run first, so they still work
 * during a lockout. Cancel deletes one character, or refreshes the overlay when the input is
 * empty. Any other button appends its mapped digit and reports the new input.
 */
package lockview;

import android.view.View;

import global.passcodelockscreen.R;

class PasscodeClickListener implements View.OnClickListener {

	final PasscodeView passcodeView;

	PasscodeClickListener(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fac) {
			passcodeView.startEmergency(PasscodeView.context);
			return;
		} else if (v.getId() == R.id.forget) {
			passcodeView.startForget(PasscodeView.context);
			return;
		}
		// A nonzero lockoutStart means a lockout is running, so keypad and cancel taps are dropped
		// here.
		if (passcodeView.lockoutStart > 0)
			return;
		if (v.getId() == R.id.cancel) {
			if (passcodeView.input.length() > 0) {
				passcodeView.input.delete(passcodeView.input.length() - 1,
						passcodeView.input.length());
				// The shortened input is reported straight away, so the view can update its
				// display for one fewer digit.
				passcodeView.onInputChanged(passcodeView.input.toString());
			} else {
				passcodeView.overlayControl.refreshContent();
			}
		} else {
			// shuffledIndex maps a button id to its digit. An unmapped id appends nothing but
			// still triggers onInputChanged with the unchanged input.
			if (passcodeView.shuffledIndex.get(v.getId()) != null) {
				passcodeView.input.append(passcodeView.shuffledIndex.get(v.getId()));
			}
			passcodeView.onInputChanged(passcodeView.input.toString());
		}
	}

}
