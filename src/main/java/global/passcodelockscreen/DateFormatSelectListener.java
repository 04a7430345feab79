/*
 * Stores the chosen entry of the given format list as the lock-screen date format.
 */
package global.passcodelockscreen;

import dialogs.ItemCallback;

class DateFormatSelectListener implements ItemCallback {
    final MainActivity activity;
    final String[] items;

    DateFormatSelectListener(MainActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(int which) {
        // The callback position is one-based
        which--;
        // Example: callback 1 becomes index 0 and sets items[0]. A callback of 0, or one past the
        // list end, is ignored.
        if (which >= 0 && which < items.length) {
            this.activity.lockSettings.setDateFormat(this.items[which]);
        }
    }
}
