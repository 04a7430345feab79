/*
 * Picasso target for theme image 1. When the bitmap arrives it fills image 1's large and thumbnail
 * views, shows image 1's selection marker and hides image 2's, so only one marker is visible.
 */
package global.passcodelockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class Theme1SelectCallback implements com.squareup.picasso.Target {
    final ThemeActivity activity;

    Theme1SelectCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the loaded bitmap into both image-1 views and marks image 1 as selected.
     */
    public void onBitmapLoaded(Bitmap loadedImage, com.squareup.picasso.Picasso.LoadedFrom from) {
        this.activity.image1View.setImageBitmap(loadedImage);
        this.activity.image1ThumbView.setImageBitmap(loadedImage);
        this.activity.findViewById(R.id.image_1_select).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.image_2_select).setVisibility(View.INVISIBLE);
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
