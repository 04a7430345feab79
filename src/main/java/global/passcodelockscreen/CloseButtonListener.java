/*
 * Closes the passcode screen on tap. It marks the passcode manager cancelled and not showing,
 * finishes the activity, then plays the end animations.
 */
package global.passcodelockscreen;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final PasscodeActivity activity;

    CloseButtonListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.passcodeManager.setCancelled(true);
        this.activity.passcodeManager.setShowing(false);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.end_in, R.anim.end_out);
    }
}
