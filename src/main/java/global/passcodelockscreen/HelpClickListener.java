/*
 * Opens a standard alert dialog with the settings help title and text on each click; its OK button
 * has no listener, so it only closes the dialog.
 */
package global.passcodelockscreen;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows how the lock settings work together.
 */
class HelpClickListener implements View.OnClickListener {
    final MainActivity activity;

    HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_help_title)
                .setMessage(R.string.settings_help_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
