/*
 * Sends a picked color to one lock-screen setting, chosen by the code fixed at construction.
 */
package global.passcodelockscreen;

import colors.ColorCallback;

class ColorOptionListener implements ColorCallback {
    final MainActivity activity;
    final int code;

    ColorOptionListener(MainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onColorSelected(int value) {
        // Codes 13, 14, 23 and 43 set the time text, date text, status text and status background
        // colors. Any other code ignores the color.
        switch (code) {
            case 13:
                this.activity.lockSettings.setTimeTextColor(value);
                break;
            case 14:
                this.activity.lockSettings.setDateTextColor(value);
                break;
            case 23:
                this.activity.lockSettings.setStatusTextColor(value);
                break;
            case 43:
                this.activity.lockSettings.setStatusBgColor(value);
                break;
        }
    }
}
