/*
 * Holds the caption and cover views of one album grid row, so AlbumGridAdapter can reuse them from
 * the view tag.
 */
package global.passcodelockscreen;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {


    final ImagePickerActivity activity;

    TextView text;

    ImageView image;
    AlbumViewHolder(ImagePickerActivity imagePickerActivity) {
        this.activity = imagePickerActivity;
    }
}
