/*
 * Saves the images chosen in ImagePickerActivity on a background thread, then opens
 * PasscodeActivity. doInBackground delegates to saveImages, which handles each entry of the static
 * selectedImages list. Each entry is stored through the activity's preferences editor under an
 * indexed key, and the activity decodes and saves a bitmap from it. onPostExecute runs
 * launchPasscode back on the main thread, passing the same list to PasscodeActivity under
 * uris_list.
 */
package global.passcodelockscreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class SaveImagesTask extends AsyncTask<Void, Void, Void> {
    final ImagePickerActivity activity;

    SaveImagesTask(ImagePickerActivity imagePickerActivity) {
        this.activity = imagePickerActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void saveImages(Void... unused) {
        for (int i = 0; i < ImagePickerActivity.selectedImages.size(); i++) {

            // Keys are numbered by list position, so three images give PASS_KEY0, PASS_KEY1 and
            // PASS_KEY2. The commit runs once per image.
            this.activity.prefsEditor.putString("PASS_KEY" + i, ImagePickerActivity.selectedImages.get(i).toString());
            this.activity.prefsEditor.commit();
            Bitmap bmp = this.activity.decodeBase64(ImagePickerActivity.selectedImages.get(i).toString());
            this.activity.saveBitmap(bmp);
        }

        return null;
    }

    /**
     * This runs on the main thread via onPostExecute, so starting an activity here is allowed.
     */
    protected void launchPasscode(Void aVoid) {
        super.onPostExecute(aVoid);
        Intent intent = new Intent(this.activity, PasscodeActivity.class);
        intent.putStringArrayListExtra("uris_list", ImagePickerActivity.selectedImages);
        this.activity.startActivity(intent);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveImages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        launchPasscode(result);
    }
}
