/*
 * Saves dialog input, trimmed, as the lock text. Null or blank input such as "  " returns false
 * and saves nothing; any other input returns true.
 */
package global.passcodelockscreen;

import dialogs.InputCallback;

class NameSubmitListener implements InputCallback {
    final MainActivity activity;

    NameSubmitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInput(CharSequence input) {
        if (input == null || input.toString().trim().length() <= 0) {
            return false;
        }
        this.activity.lockSettings.setLockText(input.toString().trim());
        return true;
    }
}
