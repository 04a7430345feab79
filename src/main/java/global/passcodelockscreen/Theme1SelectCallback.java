package global.passcodelockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class Theme1SelectCallback implements com.c.a.bc {
    final ThemeActivity activity;

    Theme1SelectCallback(ThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the loaded bitmap into both image-1 views and marks image 1 as selected. 0 is VISIBLE
     * and 4 is INVISIBLE.
     */
    public void a(Bitmap loadedImage, com.c.a.am from) {
        this.activity.image1View.setImageBitmap(loadedImage);
        this.activity.image1ThumbView.setImageBitmap(loadedImage);
        this.activity.findViewById(R.id.image_1_select).setVisibility(0);
        this.activity.findViewById(R.id.image_2_select).setVisibility(4);
    }

    public void a(Drawable drawable) {
    }

    public void b(Drawable drawable) {
    }
}
