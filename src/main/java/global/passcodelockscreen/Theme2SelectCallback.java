/*
 * Picasso target for theme image 2. When the bitmap arrives it fills image 2's large and thumbnail
 * views, shows image 2's selection marker and hides image 1's, so only one marker is visible.
 */
package global.passcodelockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class Theme2SelectCallback implements com.squareup.picasso.Target {
    final ThemeActivity activity;

    Theme2SelectCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the loaded bitmap into both image-2 views and marks image 2 as selected.
     */
    public void onBitmapLoaded(Bitmap loadedImage, com.squareup.picasso.Picasso.LoadedFrom from) {
        this.activity.image2View.setImageBitmap(loadedImage);
        this.activity.image2ThumbView.setImageBitmap(loadedImage);
        this.activity.findViewById(R.id.image_1_select).setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.image_2_select).setVisibility(View.VISIBLE);
    }

    /**
     * Failure and pre-load are ignored, so the views keep whatever they showed before if loading
     * fails.
     */
    public void onBitmapFailed(Drawable drawable) {
    }

    public void onPrepareLoad(Drawable drawable) {
    }
}
