package views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image of a wallpaper grid cell (layout_grid_item), filled by Picasso like any ImageView.
 */
public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
