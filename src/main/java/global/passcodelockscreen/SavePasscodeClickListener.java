package global.passcodelockscreen;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

class SavePasscodeClickListener implements View.OnClickListener {
    final PasscodeActivity activity;
    final RelativeLayout layout;
    final Dialog dialog;

    SavePasscodeClickListener(PasscodeActivity activity, RelativeLayout layout, Dialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Captures the layout as an image and keeps it in three places: the profile view, the
     * profile file and, by that file's path, the preferences.
     */
    public void onClick(View v) {
        Bitmap mark = PasscodeActivity.captureView(this.layout);
        String imageBase64 = PasscodeActivity.encodeBitmapToBase64(mark);
        if (mark != null) {
            try {
                // A NullPointerException while showing the image is swallowed, so the capture is
                // still saved.
                this.activity.loadImage(this.activity.profileImage, imageBase64);
            } catch (NullPointerException e) {
            }
        }
        SharedPreferences.Editor screenshotPrefsEditor = this.activity.prefs.edit();
        // Each slot has its own key. For example, slotIndex 2 stores under "PASS_KEY2".
        screenshotPrefsEditor.putString("PASS_KEY" + this.activity.slotIndex, this.activity.saveProfileImage(mark));
        // commit() writes synchronously, so the preference is on disk before the dialog closes.
        screenshotPrefsEditor.commit();
        this.dialog.dismiss();
    }
}
