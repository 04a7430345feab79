/*
 * Drives the PIN lockout countdown. Each run either ends a 30-second lockout by clearing the
 * fragment's failure state and resetting the screen, or shows the seconds left and posts itself
 * again one second later.
 */
package app.passcode;

import global.passcodelockscreen.R;

class CountdownRunnable implements Runnable {


    final PinFragment pinFragment;

    CountdownRunnable(PinFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - pinFragment.lockoutStart >= 30 * 1000) {
            pinFragment.failedAttempts = 0;
            pinFragment.lockoutStart = 0;
            pinFragment.reset();
        } else {
            // Whole seconds elapsed are subtracted from 30. Example: 12.4 s elapsed gives 12400 /
            // 1000 = 12, so 18 is shown.
            pinFragment.titleView.setText(30 - (System.currentTimeMillis() - pinFragment.lockoutStart) / 1000 + " " + pinFragment.getString(R.string.more_wait));
            pinFragment.handler.postDelayed(pinFragment.countdownRunnable, 1000);
        }
    }
}
