/*
 * Forwards each tap to the passcode activity's imgPass handler, passing the img5 view id.
 */
package global.passcodelockscreen;

import android.view.View;

class Digit5ClickListener implements View.OnClickListener {
    final PasscodeActivity activity;

    Digit5ClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.imgPass(R.id.img5);
    }
}
