/*
 * Forwards each tap to the passcode activity's imgPass handler, passing the img7 view id.
 */
package global.passcodelockscreen;

import android.view.View;

class Digit7ClickListener implements View.OnClickListener {
    final PasscodeActivity activity;

    Digit7ClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.imgPass(R.id.img7);
    }
}
