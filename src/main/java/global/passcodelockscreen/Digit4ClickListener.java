/*
 * Forwards each tap to the passcode activity's imgPass handler, passing the img4 view id.
 */
package global.passcodelockscreen;

import android.view.View;

class Digit4ClickListener implements View.OnClickListener {
    final PasscodeActivity activity;

    Digit4ClickListener(PasscodeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.imgPass(R.id.img4);
    }
}
