/*
 * Passes the color picker's click on to a ColorCallback, treating the picker's which value as the
 * chosen color.
 */
package global.passcodelockscreen;

import android.content.DialogInterface;
import colors.ColorCallback;
import colors.picker.ColorPickerClickListener;

class DialogChoiceListener implements ColorPickerClickListener {
    final MainActivity activity;
    final ColorCallback listener;

    DialogChoiceListener(MainActivity activity, ColorCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, Integer[] selectedItems) {
        // With no callback set, a click does nothing. selectedItems is never read.
        if (this.listener != null) {
            this.listener.onColorSelected(which);
        }
    }
}
