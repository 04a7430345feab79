/*
 * Holds the single ImageView of an album image grid cell, so ImageGridAdapter can reuse it from
 * the view tag.
 */
package global.passcodelockscreen;

import android.widget.ImageView;

class ImageViewHolder {

    final ImagePickerActivity activity;

    ImageView image;

    ImageViewHolder(ImagePickerActivity imagePickerActivity) {
        this.activity = imagePickerActivity;
    }
}
