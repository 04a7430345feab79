/*
 * Forwards each tap to the passcode activity's imgPass handler, passing the img0 view id.
 */
package global.passcodelockscreen;

import android.view.View;

class Digit0ClickListener implements View.OnClickListener {
    final PasscodeActivity activity;

    Digit0ClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.imgPass(R.id.img0);
    }
}
