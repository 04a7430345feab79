/*
 * Saves dialog input, trimmed, as the slider text. Null or blank input such as "  " returns false
 * and changes nothing; any other input returns true.
 */
package global.passcodelockscreen;

import dialogs.InputCallback;

class TextSubmitListener implements InputCallback {
    final MainActivity activity;

    TextSubmitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInput(CharSequence input) {
        if (input == null || input.toString().trim().length() <= 0) {
            return false;
        }
        this.activity.lockSettings.setSliderText(input.toString().trim());
        return true;
    }
}
