package app.passcode;

import android.view.View;

class CancelClickListener implements View.OnClickListener {


    final PatternFragment pinFragment;

    CancelClickListener(PatternFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    /**
     * Closes the screen at once, even mid-pattern, and counts no attempt.
     */
    @Override
    public void onClick(View v) {
        pinFragment.activity.closeWithAnimation();
    }
}
