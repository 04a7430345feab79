/*
 * Handles every PIN pad click. The cancel key deletes the last digit or, when nothing is typed,
 * closes the activity. Digit keys append their mapped digit to the input and report the new string
 * to PinFragment.
 */
package app.passcode;

import android.view.View;

import global.passcodelockscreen.R;

class PinKeyListener implements View.OnClickListener {

    final PinFragment pinFragment;

    PinKeyListener(PinFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            if (pinFragment.input.length() > 0) {
                // Removes only the final character, then lets onPinChanged update the dots and the
                // cancel label.
                pinFragment.input.delete(pinFragment.input.length() - 1, pinFragment.input.length());
                pinFragment.onPinChanged(pinFragment.input.toString());
            } else {
                pinFragment.activity.closeWithAnimation();
            }
            return;
        } else {
            // An id with no mapped digit appends nothing, but onPinChanged still runs with the
            // unchanged input.
            if (pinFragment.buttonValues.get(v.getId()) != null) {
                pinFragment.input.append(pinFragment.buttonValues.get(v.getId()));
            }
            pinFragment.onPinChanged(pinFragment.input.toString());
        }
    }
}
