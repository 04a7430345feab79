/*
 * Each tap rotates the activity's crop bitmap 90 degrees clockwise. The rotated copy replaces the
 * shared cropBitmap field and is shown in the given image view.
 */
package global.passcodelockscreen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class RotateImageClickListener implements View.OnClickListener {
    final PasscodeActivity activity;
    final TouchImageView imageView;

    RotateImageClickListener(PasscodeActivity activity, TouchImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void onClick(View v) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90.0f);
        // Filtering is on, and width and height swap: a 400x300 bitmap becomes 300x400.
        this.activity.cropBitmap = Bitmap.createBitmap(this.activity.cropBitmap, 0, 0, this.activity.cropBitmap.getWidth(), this.activity.cropBitmap.getHeight(), matrix, true);
        this.imageView.setImageBitmap(this.activity.cropBitmap);
    }
}
